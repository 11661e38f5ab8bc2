package ir.tapsell.sentry

import analytics.AnalyticsDataSource
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The data sources of the periodic report, as other modules add them through ReportProviderRegistry.
 */
internal class ReportDataCollector {
    val providers: MutableCollection<AnalyticsDataSource> = CopyOnWriteArraySet()

    /** Every source's figures in one map; a key given twice keeps the later source's value. */
    fun collect(): MutableMap<String, Any?> = linkedMapOf<String, Any?>().apply {
        providers.forEach {
            putAll(it.getSessionProperties())
            putAll(it.collectReports())
        }
    }
}
