package analytics

/** Status values of a location selection breadcrumb. */
object AnalyticsSources {
    fun selectionStarted() = "started"
    fun selectionSucceeded() = "succeeded"
    fun selectionFailed() = "failed"
}
