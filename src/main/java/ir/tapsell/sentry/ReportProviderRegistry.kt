/*
 * Lets callers add analytics data sources to the shared collector's providers collection.
 */
package ir.tapsell.sentry

import analytics.AnalyticsDataSource

class ReportProviderRegistry internal constructor(private val reportDataCollector: ReportDataCollector) {
    fun addProvider(provider: AnalyticsDataSource): Boolean {
        return reportDataCollector.providers.add(provider)
    }
}
