/*
 * Launches the app by putting a tab fragment in the activity's content. That fragment builds a
 * ViewPager2 whose adapter gets the four default booking tabs, sorted by their order.
 */
package com.weldaza.fma

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.weldaza.fma.core.domain.Tab
import tabs.TabPagerAdapter

/**
 * The launcher: shows the booking tabs.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, BookingTabsFragment())
                .commitNow()
        }
    }
}

/**
 * Holds a ViewPager2 over the four default booking tabs, in their sort order.
 */
class BookingTabsFragment : Fragment() {

    lateinit var adapter: TabPagerAdapter
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = TabPagerAdapter(this)
        adapter.setTabs(
            listOf(
                Tab.TabClasses.DEFAULT,
                Tab.TabAppointments.DEFAULT,
                Tab.TabEnrollments.DEFAULT,
                Tab.TabSingleDayEnrollments.DEFAULT,
            ).sortedBy { it.order }
        )
        return ViewPager2(requireContext()).also {
            // ViewPager2 needs a view id so its state can be saved and restored; generateViewId
            // gives one not used by other generated ids.
            it.id = View.generateViewId()
            it.adapter = adapter
        }
    }
}
