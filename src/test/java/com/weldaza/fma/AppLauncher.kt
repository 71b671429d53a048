package com.weldaza.fma

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does, under Robolectric: the Application from the manifest, then the
 * launcher activity, and prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<BookingTabsFragment>().single()
        println("${activity.application.javaClass.name} started; ${activity.javaClass.simpleName} shows ${tabs.adapter.itemCount} tabs:")
        for (position in 0 until tabs.adapter.itemCount) {
            val fragment = tabs.adapter.createFragment(position)
            println("  $position ${tabs.adapter.getTab(position)} -> ${fragment.javaClass.simpleName} ${fragment.arguments}")
        }
    }
}
