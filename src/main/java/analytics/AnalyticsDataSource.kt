package analytics

/**
 * A source of figures for the crash reporter's periodic report; each source gives one of the two.
 */
interface AnalyticsDataSource {
    fun getSessionProperties(): Map<String, Any> = emptyMap()

    fun collectReports(): Map<String, Any> = emptyMap()
}
