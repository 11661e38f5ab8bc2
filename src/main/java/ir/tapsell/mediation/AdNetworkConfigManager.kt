/*
 * Holds the ad network configs for the current run and pushes them into the registry.
 * updateAdNetworks stores the list and logs the names. It sets the registry's enabled networks,
 * adds matching default adapters to the registration log, refreshes initialization state, and
 * finally signals that ad networks are configured.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import logging.TapsellLogger
import ir.tapsell.mediation.MediationLogTags as MediatorLogTags
import app.runtime.SdkConfig
import app.runtime.StoredListHolder
import app.runtime.TapsellStorage
import app.runtime.TaskQueues
import scheduler.TaskScheduler

class AdNetworkConfigManager(
    val coreLifecycle: TaskQueues,
    internal val mediatorLifecycle: MediatorLifecycle,
    val networkCourier: WaterfallManager,
    internal val taskScheduler: TaskScheduler,
    internal val adapterProvider: AdNetworkRegistry,
    internal val tapsellConfig: SdkConfig,
    tapsellStorage: TapsellStorage
) {

    /**
     * A persisted list of configs kept in storage under the key "enabled_ad_networks".
     */
    val enabledAdNetworksSetting =
        tapsellStorage.storedList("enabled_ad_networks", AdNetworkConfig::class.java)

    var adNetworkConfigs: List<AdNetworkConfig> = emptyList()

    fun updateAdNetworks(configs: StoredListHolder<AdNetworkConfig>) {
        this.adNetworkConfigs = configs


        TapsellLogger.info(
            MediatorLogTags.getMediatorTag(),
            "Enabled adNetworks for the current application run.",
            "adNetworks" to configs.map { it.name })

        val adNetworks = adNetworkConfigs.map { it.name }
        adapterProvider.enabledAdNetworks = adNetworks

        // Only enabled names that also appear in defaultAdapters are added. With enabled [A, B]
        // and defaults [B, C], only B is appended.
        adapterProvider.registrationLog += adNetworks.intersect(adapterProvider.defaultAdapters.value)

        adapterProvider.updateInitializationState()
        // Completed last, so anything waiting on this signal sees the registry already updated.
        mediatorLifecycle.adNetworksConfigured.complete()
    }

}
