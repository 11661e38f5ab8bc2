package ir.tapsell.mediation

import ads.RequestHandler

object RequestHandlerProvider {

    private var cachedRequestHandler: RequestHandler? = null

    fun getRequestHandler(): RequestHandler {

        // Built on the first call and cached for all later calls.
        return cachedRequestHandler ?: prepareRequestHandler().also {
            cachedRequestHandler = it
        }
    }

    private fun prepareRequestHandler(): RequestHandler {

        // Each shared piece is read from its provider and stored there on creation. This means
        // AdNetworkService, ActivityStateTracker and ConsentDependencies share one
        // ConsentLifecycle, and ReportAnalytics is shared with ReportHandlerProvider.
        return RequestHandler(
            AdNetworkServiceProvider.instance ?: AdNetworkService(
                coreComponent.getTaskQueues(),
                RequestManagerProvider.getRequestManager(),
                coreComponent.getTaskScheduler(),
                ConsentLifecycleProvider.instance ?: ConsentLifecycle().also { ConsentLifecycleProvider.instance = it },
                coreComponent.getSdkConfig(),
                coreComponent.getTapsellStorage()
            ).also { AdNetworkServiceProvider.instance = it },
            ReportAnalyticsProvider.instance ?: ReportAnalytics(
                ReportEventsProvider.instance ?: ReportEvents().also { ReportEventsProvider.instance = it }
            ).also { ReportAnalyticsProvider.instance = it },
            ActivityStateTrackerProvider.instance ?: ActivityStateTracker(
                ConsentLifecycleProvider.instance ?: ConsentLifecycle().also { ConsentLifecycleProvider.instance = it }
            ).also { ActivityStateTrackerProvider.instance = it },
            DeviceStateReaderProvider.instance ?: DeviceStateReader(
                coreComponent.getContext()
            ).also { DeviceStateReaderProvider.instance = it },
            ConsentDependenciesProvider.getConsentDependencies(),
            coreComponent.getSdkConfig()
        )
    }
}
