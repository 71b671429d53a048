/*
 * Feeds a ViewPager2 with one fragment per tab, from a list that setTabs replaces before
 * refreshing every page. Page identity comes from TabIdProvider.tabId, which getItemId and
 * containsItem both use, so the state adapter can keep or drop fragments by id rather than by
 * position. createFragment picks a fragment class from the tab's subtype and attaches a Bundle
 * holding the tab's group ids and its id.
 */
package tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weldaza.fma.core.domain.Tab
import com.weldaza.fma.core.domain.Tab.TabAppointments
import com.weldaza.fma.core.domain.Tab.TabClasses
import com.weldaza.fma.core.domain.Tab.TabEnrollments
import com.weldaza.fma.core.domain.Tab.TabLink
import com.weldaza.fma.core.domain.Tab.TabSingleDayEnrollments
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.appointment.presentation.BookAppointmentFragment
import com.weldaza.fma.feature.book.classes.BookClassesFragment
import com.weldaza.fma.views.fragments.AppointmentTypesFragment
import com.weldaza.fma.views.fragments.InfoFragment
import com.weldaza.fma.views.fragments.ProgramsFragment
import app.lorrenor.mapper.TabIdProvider

class TabPagerAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {

    private var tabs = listOf<Tab>()

    private fun createArguments(tab: Tab): Bundle {
        // Every tab subtype except TabLink carries group ids, so a link tab's argument is joined
        // from an empty list.
        val programIds = when (tab) {
            is TabAppointments -> tab.groupIds
            is TabClasses -> tab.groupIds
            is TabEnrollments -> tab.groupIds
            is TabSingleDayEnrollments -> tab.groupIds
            is TabLink -> listOf()
        }
        return Bundle().apply {
            // Ids are joined with commas, e.g. ids 3 and 7 become "3,7", so readers must split on
            // commas.
            putString("ScheduleMainAbstract.ARG_PROGRAM_IDS", programIds.joinToString(","))
            putLong("TAB_ITEMS_ID", TabIdProvider.tabId(tab))
        }
    }

    fun getTab(position: Int): Tab? = tabs.getOrNull(position)

    override fun containsItem(itemId: Long): Boolean {
        // Must agree with getItemId. After a data change, FragmentStateAdapter asks this whether a
        // kept fragment's id still matches a current tab, and it discards fragments whose ids are
        // not found.
        return tabs.any { tab -> TabIdProvider.tabId(tab) == itemId }
    }

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        // The list is indexed directly, so position must be within the current tabs list.
        val fragment = when (tabs[position]) {
            is TabAppointments -> 
                if (DevelopmentFlags.APPOINTMENT_TYPES_CONNECT_V4.isEnabled) {
                    BookAppointmentFragment()
                } else {
                    AppointmentTypesFragment()
                }
            is TabClasses -> BookClassesFragment()
            is TabEnrollments -> ProgramsFragment()
            is TabSingleDayEnrollments -> InfoFragment()
            is TabLink -> Fragment()
        }
        fragment.arguments = createArguments(tabs[position])
        return fragment
    }

    fun setTabs(tabs: List<Tab>) {
        this.tabs = tabs
        // Replaces the whole list. Fragments of tabs whose id is unchanged can be reused through
        // getItemId.
        this.notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return TabIdProvider.tabId(tabs[position])
    }
}
