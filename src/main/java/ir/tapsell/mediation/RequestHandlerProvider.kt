/*
 * Builds one RequestHandler on the first request and caches it. Each dependency comes from its
 * holder object when already set and is otherwise created and stored there. This way the mediator
 * state, analytics, activity tracker, network type reader and lifecycle are shared with the other
 * providers that use the same holders. Consent dependencies come from ConsentDependenciesProvider.
 */
package ir.tapsell.mediation

import app.ads.AdRequestManager as RequestHandler
import ir.tapsell.mediation.AdNetworkRegistry as ActivityStateTracker
import ir.tapsell.mediation.AnalyticsHolder as DeviceStateReaderProvider
import ir.tapsell.mediation.ApiHolder as ReportAnalyticsProvider
import ir.tapsell.mediation.ClockHolder as ActivityStateTrackerProvider
import ir.tapsell.mediation.ConsentHolder as ConsentLifecycleProvider
import ir.tapsell.mediation.GatewayHolder.coreComponent
import ir.tapsell.mediation.MediatorLifecycle as ConsentLifecycle
import ir.tapsell.mediation.MediatorState as AdNetworkService
import ir.tapsell.mediation.NetworkTypeDetector as DeviceStateReader
import ir.tapsell.mediation.ReportHolder as ReportEventsProvider
import ir.tapsell.mediation.RequestManager as ReportEvents
import ir.tapsell.mediation.RequestStateRegistry as ReportAnalytics
import ir.tapsell.mediation.ViewHolder as AdNetworkServiceProvider
import ir.tapsell.mediation.WaterfallManagerProvider as RequestManagerProvider

object RequestHandlerProvider {

    private var cachedRequestHandler: RequestHandler? = null

    fun getRequestHandler(): RequestHandler {

        return cachedRequestHandler ?: prepareRequestHandler().also {
            cachedRequestHandler = it
        }
    }

    private fun prepareRequestHandler(): RequestHandler {

        return RequestHandler(
            AdNetworkServiceProvider.instance ?: AdNetworkService(
                coreComponent.taskQueues,
                RequestManagerProvider.getInstance(),
                coreComponent.taskScheduler,
                ConsentLifecycleProvider.instance ?: ConsentLifecycle().also { ConsentLifecycleProvider.instance = it },
                coreComponent.sdkConfig,
                coreComponent.storage
            ).also { AdNetworkServiceProvider.instance = it },
            ReportAnalyticsProvider.instance ?: ReportAnalytics(
                ReportEventsProvider.instance ?: ReportEvents().also { ReportEventsProvider.instance = it }
            ).also { ReportAnalyticsProvider.instance = it },
            ActivityStateTrackerProvider.instance ?: ActivityStateTracker(
                ConsentLifecycleProvider.instance ?: ConsentLifecycle().also { ConsentLifecycleProvider.instance = it }
            ).also { ActivityStateTrackerProvider.instance = it },
            DeviceStateReaderProvider.instance ?: DeviceStateReader(
                coreComponent.context
            ).also { DeviceStateReaderProvider.instance = it },
            ConsentDependenciesProvider.getConsentDependencies(),
            coreComponent.sdkConfig
        )
    }
}
