package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import platform.PlatformInfoProvider

/**
 * Builds the ReportManager on the first call and returns that cached instance on later calls.
 */
object ReportHandlerProvider {

    private var cachedReportHandler: ReportManager? = null

    fun getReportHandler(): ReportManager {

        return cachedReportHandler ?: prepareReportHandler().also { cachedReportHandler = it }
    }

    private fun prepareReportHandler(): ReportManager {

        // ReportAnalytics and ReportEvents are taken from, or stored into, their providers, so
        // other builders reuse the same objects.
        return ReportManager(
            coreComponent.getTaskScheduler(),
            RequestManagerProvider.getRequestManager(),
            coreComponent.getSdkConfig(),
            ReportAnalyticsProvider.instance ?: ReportAnalytics(
                ReportEventsProvider.instance ?: ReportEvents().also { ReportEventsProvider.instance = it }
            ).also { ReportAnalyticsProvider.instance = it },
            PlatformInfoProvider.get(),
            coreComponent.getMoshi(),
            coreComponent.getTapsellStorage()
        )
    }
}
