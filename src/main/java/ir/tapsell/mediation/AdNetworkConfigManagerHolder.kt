package ir.tapsell.mediation

/**
 * Lazily builds one manager; the lifecycle and registry come from holders shared with
 * AdShowControllerHolder.
 */
internal object AdNetworkConfigManagerHolder {
    private var instance: AdNetworkConfigManager? = null

    fun getInstance(): AdNetworkConfigManager {
        instance?.let {
            return it
        }

        val coreComponent = SessionLogTags.coreComponent

        val coreLifecycle = coreComponent.getTaskQueues()

        if (ConsentHolder.instance == null) {
            ConsentHolder.instance = MediatorLifecycle()
        }
        val mediatorLifecycle = ConsentHolder.instance!!

        val networkCourier = WaterfallManagerProvider.getInstance()

        val taskScheduler = coreComponent.getTaskScheduler()

        if (ClockHolder.instance == null) {
            // ConsentHolder was filled just above, so the registry reuses that same lifecycle
            // rather than a new one.
            if (ConsentHolder.instance == null) {
                ConsentHolder.instance = MediatorLifecycle()
            }
            ClockHolder.instance = AdNetworkRegistry(ConsentHolder.instance!!)
        }
        val adapterProvider = ClockHolder.instance!!

        val adNetworkConfigManager = AdNetworkConfigManager(
            coreLifecycle,
            mediatorLifecycle,
            networkCourier,
            taskScheduler,
            adapterProvider,
            coreComponent.getSdkConfig(),
            coreComponent.getTapsellStorage()
        )
        instance = adNetworkConfigManager
        return adNetworkConfigManager
    }
}
