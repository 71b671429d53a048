/*
 * Records location analytics breadcrumbs in process memory and logs each one through Timber. Each
 * call builds a Breadcrumb from the given name, type and location attributes and appends it to a
 * thread-safe list. Readers get a snapshot copy of that list in call order.
 */
package tracking

import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber
import tracking.breadcrumb.AnalyticsScreen

data class Breadcrumb(val name: String, val type: NewRelicLog.BreadcrumbType, val attributes: Map<String, Any?>)

/** The app's own tracker: records each breadcrumb, in order, and logs it. */
object AnalyticsTracker {
    /**
     * A copy-on-write list lets readers iterate while other threads add, at the cost of one array
     * copy per add. Nothing here clears it.
     */
    private val recorded = CopyOnWriteArrayList<Breadcrumb>()
    /**
     * Returns a copy, so callers cannot change the record, and later adds do not appear in a list
     * already taken.
     */
    val breadcrumbs: List<Breadcrumb> get() = recorded.toList()

    fun trackLocationBreadcrumb(
        breadcrumb: String,
        type: NewRelicLog.BreadcrumbType,
        region: String,
        screen: AnalyticsScreen,
        source: String,
        status: String? = null,
        reason: String? = null,
        isFavorite: Boolean = false,
        totalLocations: Int,
        selectedIndex: Int,
        locationPermissionGranted: Boolean,
    ) {
        // A null status or reason stays in the map as a null value rather than being left out, so
        // every crumb carries the same nine keys.
        val crumb = Breadcrumb(
            breadcrumb, type, mapOf(
                "region" to region, "screen" to screen.name, "source" to source, "status" to status,
                "reason" to reason, "isFavorite" to isFavorite, "totalLocations" to totalLocations,
                "selectedIndex" to selectedIndex, "locationPermissionGranted" to locationPermissionGranted,
            )
        )
        recorded += crumb
        // Logs at info level, using the crumb's data-class toString.
        Timber.i("%s", crumb)
    }
}
