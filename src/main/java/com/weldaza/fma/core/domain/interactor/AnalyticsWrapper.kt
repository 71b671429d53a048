package com.weldaza.fma.core.domain.interactor

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** The app's own analytics log: each reported event is logged and kept, in order. */
object AnalyticsWrapper {
    private val events = CopyOnWriteArrayList<Map<String, String>>()

    val forcedLogoutEvents: List<Map<String, String>> get() = events.toList()

    fun reportForcedLogoutEvent(attributes: Map<String, String>) {
        events += attributes
        Log.i("Analytics", "forced_logout $attributes")
    }
}
