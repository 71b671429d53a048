/*
 * Supplies fixed screen, breadcrumb name, component and region strings, so every caller uses the
 * same labels. Each function builds a new value on every call, and AnalyticsScreen values compare
 * equal by name.
 */
package tracking.breadcrumb

/** A screen breadcrumbs are tracked under. */
data class AnalyticsScreen(val name: String)

object AnalyticsScreens {
    fun locationPicker() = AnalyticsScreen("location_picker")
    fun locationSearch() = AnalyticsScreen("location_search")
}

object BreadcrumbNames {
    fun selectLocation() = "select_location"
    fun selectSearchResult() = "select_search_result"
}

object BreadcrumbComponents {
    fun locationList() = "location_list"
    fun locationSearch() = "location_search"
}

object BreadcrumbRegions {
    fun firstLocation() = "first_location"
}
