/*
 * Lazily builds one AdNetworkConfigManager and caches it for later calls. It takes task queues,
 * the scheduler, SDK config and storage from the core component. The shared MediatorLifecycle in
 * ConsentHolder and AdNetworkRegistry in ClockHolder are created only when absent, and existing
 * ones are reused.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.GatewayHolder as SessionLogTags

object AdNetworkConfigManagerHolder {
    private var instance: AdNetworkConfigManager? = null

    fun getInstance(): AdNetworkConfigManager {
        instance?.let {
            return it
        }

        val coreComponent = SessionLogTags.coreComponent

        val coreLifecycle = coreComponent.taskQueues

        if (ConsentHolder.instance == null) {
            ConsentHolder.instance = MediatorLifecycle()
        }
        val mediatorLifecycle = ConsentHolder.instance!!

        val networkCourier = WaterfallManagerProvider.getInstance()

        val taskScheduler = coreComponent.taskScheduler

        if (ClockHolder.instance == null) {
            if (ConsentHolder.instance == null) {
                ConsentHolder.instance = MediatorLifecycle()
            }
            // The registry is built on the same lifecycle held in ConsentHolder, so the manager
            // and the registry share one lifecycle instance.
            ClockHolder.instance = AdNetworkRegistry(ConsentHolder.instance!!)
        }
        val adapterProvider = ClockHolder.instance!!

        val adNetworkConfigManager = AdNetworkConfigManager(
            coreLifecycle,
            mediatorLifecycle,
            networkCourier,
            taskScheduler,
            adapterProvider,
            coreComponent.sdkConfig,
            coreComponent.storage
        )
        instance = adNetworkConfigManager
        return adNetworkConfigManager
    }
}
