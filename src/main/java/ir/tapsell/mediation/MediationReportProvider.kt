/*
 * Supplies mediation diagnostics to analytics. It reports stored reports counted per class name,
 * hosts that were not proxied, and proxy failure counts with string keys. Each call drains both
 * proxy collections, so an entry is reported only once.
 */
package ir.tapsell.mediation

import analytics.AnalyticsDataSource
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.sentry.ReportProviderRegistry
import ir.tapsell.mediation.MediationProxySelector as TapsellProxySelector

class MediationReportProvider(
    val sentry: ReportProviderRegistry,
    private val reportManager: ReportManager,
    private val proxyManager: TapsellProxySelector,
) : AnalyticsDataSource {
    override fun collectReports(): Map<String, Any> {
        // The list is a snapshot, so the grouping below works on a fixed set of reports.
        val reportsWithType = reportManager.reportStorage.toList()
        val mediationStorageReports =
            reportsWithType
                .groupBy { it::class.simpleName }
                .mapValues { it.value.size }
        // Copying and clearing under one lock on the collection means an entry added by code that
        // locks the same object lands either in this report or the next, never lost between the
        // two steps.
        val mediationUnproxiedDomains = synchronized(proxyManager.unproxiedHosts) {
            proxyManager.unproxiedHosts.toList().also { proxyManager.unproxiedHosts.clear() }
        }
        val proxyFailureCounts =
            synchronized(proxyManager.proxyFailureCounts) {
                proxyManager.proxyFailureCounts.toMap().also { proxyManager.proxyFailureCounts.clear() }
            }.mapKeys {
                // Keys become their toString form so the map can be serialized with string keys.
                it.key.toString()
            }
        return mapOf(
            "MediationReportsStorage" to mediationStorageReports,
            "MediationNotProxiedDomains" to mediationUnproxiedDomains,
            "MediationProxyFailure" to proxyFailureCounts,
        )
    }
}
