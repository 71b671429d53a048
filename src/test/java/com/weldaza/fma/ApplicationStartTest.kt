/*
 * Starts the launcher activity under Robolectric and checks startup as a whole. The activity's
 * application must be the singleton instance, every bean definition in the global Koin registry
 * must resolve, and the booking tabs fragment must show four tabs.
 */
package com.weldaza.fma

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    /**
     * The opt-in is needed because instanceRegistry is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun appStartsItsWholeGraphAndTheLauncherShowsTheBookingTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertSame(activity.application, Application.getInstance())
        val koin = GlobalContext.get()
        // Every class the modules declare can be created from the graph.
        koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().forEach {
            assertNotNull(koin.get<Any>(it.primaryType, it.qualifier))
        }
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<BookingTabsFragment>().single()
        assertEquals(4, tabs.adapter.itemCount)
    }
}
