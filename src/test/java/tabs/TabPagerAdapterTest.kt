/*
 * Checks the booking tabs' ViewPager2 adapter, reached through the BookingTabsFragment of a fully
 * set-up MainActivity. It covers the launcher tabs and the fragment each tab builds, the stable
 * item ids, the arguments passed to schedule fragments, and the appointment tab when the connect
 * v4 flag is off. host and adapter are built anew for each test instance.
 */
package tabs

import android.os.Looper
import com.weldaza.fma.BookingTabsFragment
import com.weldaza.fma.MainActivity
import com.weldaza.fma.core.domain.Tab
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.appointment.presentation.BookAppointmentFragment
import com.weldaza.fma.feature.book.classes.BookClassesFragment
import com.weldaza.fma.views.fragments.AppointmentTypesFragment
import com.weldaza.fma.views.fragments.InfoFragment
import com.weldaza.fma.views.fragments.ProgramsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabPagerAdapterTest {
    /**
     * setup() takes the activity through create, start and resume, so the booking tabs fragment
     * already exists. single() requires exactly one.
     */
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .supportFragmentManager.fragments.filterIsInstance<BookingTabsFragment>().single()
    private val adapter = host.adapter

    @Test
    fun launcherTabsCreateTheirFragments() {
        shadowOf(Looper.getMainLooper()).idle()
        // At start, only the first tab's fragment has been created as a child.
        assertTrue(host.childFragmentManager.fragments.single() is BookClassesFragment)
        assertEquals(
            listOf(BookClassesFragment::class, BookAppointmentFragment::class, ProgramsFragment::class, InfoFragment::class),
            (0 until adapter.itemCount).map { adapter.createFragment(it)::class },
        )
        // Item ids are the tab ids, matching the defaults 1000, 1001, 1002 and -1002 checked in
        // DomainRulesTest.
        assertEquals(listOf(1000L, 1001L, 1002L, -1002L), (0 until adapter.itemCount).map { adapter.getItemId(it) })
    }

    @Test
    fun argumentsItemIdsAndLinkTab() {
        // setTabs replaces the whole tab list, so the default tabs are gone afterwards.
        adapter.setTabs(listOf(Tab.TabEnrollments(7, "Series", 0, listOf(3, 7)), Tab.TabLink(9, "Web", 1, "https://x")))
        // The enrollment tab's program ids are passed joined by commas.
        assertEquals("3,7", adapter.createFragment(0).requireArguments().getString("ScheduleMainAbstract.ARG_PROGRAM_IDS"))
        val link = adapter.createFragment(1)
        // The link tab gets an empty program id string and its tab id stored as a Long.
        assertEquals("", link.requireArguments().getString("ScheduleMainAbstract.ARG_PROGRAM_IDS"))
        assertEquals(9L, link.requireArguments().getLong("TAB_ITEMS_ID"))
        // containsItem checks ids against the current tabs, so 1000 is no longer found.
        assertTrue(adapter.containsItem(7) && adapter.containsItem(9))
        assertFalse(adapter.containsItem(1000))
        // A position past the end returns null instead of throwing.
        assertNull(adapter.getTab(2))
    }

    @Test
    fun appointmentTabWithoutV4ShowsAppointmentTypes() {
        // The flag is global and mutable. It is restored in finally so that later tests see it on.
        // Position 1 is the appointments tab.
        DevelopmentFlags.APPOINTMENT_TYPES_CONNECT_V4.isEnabled = false
        try {
            assertTrue(adapter.createFragment(1) is AppointmentTypesFragment)
        } finally {
            DevelopmentFlags.APPOINTMENT_TYPES_CONNECT_V4.isEnabled = true
        }
    }
}
