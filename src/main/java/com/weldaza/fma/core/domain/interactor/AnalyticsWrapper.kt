package com.weldaza.fma.core.domain.interactor

import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

/** The app's own analytics log: each reported event is logged and kept, in order. */
object AnalyticsWrapper {
    private val events = CopyOnWriteArrayList<Map<String, String>>()

    val forcedLogoutEvents: List<Map<String, String>> get() = events.toList()

    fun reportForcedLogoutEvent(attributes: Map<String, String>) {
        events += attributes
        Timber.i("forced_logout %s", attributes)
    }
}
