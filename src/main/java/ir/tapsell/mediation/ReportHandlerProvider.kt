/*
 * Builds one ReportManager on the first request and returns the cached one afterwards. It is made
 * from the core component's scheduler, config, context, Moshi instance and storage, the clock
 * component's clock and the shared waterfall manager. Because it reads GatewayHolder, it must not
 * be called before those components are assigned.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.ApiHolder as ReportAnalyticsProvider
import ir.tapsell.mediation.GatewayHolder.clockComponent
import ir.tapsell.mediation.GatewayHolder.coreComponent
import ir.tapsell.mediation.ReportHolder as ReportEventsProvider
import ir.tapsell.mediation.RequestManager as ReportEvents
import ir.tapsell.mediation.RequestStateRegistry as ReportAnalytics
import ir.tapsell.mediation.WaterfallManagerProvider as RequestManagerProvider

object ReportHandlerProvider {

    private var cachedReportHandler: ReportManager? = null

    fun getReportHandler(): ReportManager {

        return cachedReportHandler ?: prepareReportHandler().also { cachedReportHandler = it }
    }

    private fun prepareReportHandler(): ReportManager {

        return ReportManager(
            coreComponent.taskScheduler,
            RequestManagerProvider.getInstance(),
            coreComponent.sdkConfig,
            ReportAnalyticsProvider.instance ?: ReportAnalytics(
                ReportEventsProvider.instance ?: ReportEvents().also { ReportEventsProvider.instance = it }
            ).also { ReportAnalyticsProvider.instance = it },
            DeviceTimeProvider(coreComponent.context, clockComponent.clock),
            coreComponent.moshi,
            coreComponent.storage
        )
    }
}
