/*
 * Tracks adapter registration for each ad network and reports the state of a network's adapter for
 * a given ad type. getAdapterState checks three sources in order: registered adapters, then
 * recorded failure messages, then the enabled-network list. All three are filled elsewhere.
 */
package ir.tapsell.mediation

import app.common.AdType
import app.adapter.BaseCourier as AdInstance
import ir.tapsell.mediation.adnetwork.AdNetwork
import logging.LogTag
import logging.TapsellLogger as SdkLogger

class AdNetworkRegistry(private val mediatorLifecycle: MediatorLifecycle) {

    val registrationLog = mutableListOf<AdNetwork>()
    val adaptersByName = mutableMapOf<AdNetwork, List<AdInstance>>()
    val failureMessagesByName = mutableMapOf<AdNetwork, String>()
    /**
     * Must be assigned before getAdapterState reaches its last branch, or reading it throws.
     */
    lateinit var enabledAdNetworks: List<AdNetwork>
    /**
     * This is a Lazy holder, not a delegate, so AdapterRegistry.pendingAdapters is read on the
     * first .value access.
     */
    val defaultAdapters = lazy {
        AdapterRegistry.pendingAdapters
    }

    init {
        // The queued log reads adaptersByName only when the lifecycle runs it, so it lists the
        // adapters registered by then.
        mediatorLifecycle.enqueue {
            SdkLogger.info().message("Adapter registration completed").tags(
                LogTag.of(MediationLogTags.mediatorTag),
                LogTag.of(MediationLogTags.adapterTag)
            ).field(
                "Available Adapters", adaptersByName.keys
            ).build().send()
        }
    }

    fun getAdapterState(
        adNetwork: AdNetwork, adType: AdType
    ): AdapterInitResult {
        // Adapters take precedence over failures. A network that has adapters but none of the
        // requested type, or has an empty list, yields UnsupportedAdTypeResult even if a failure
        // message was also recorded.
        return adaptersByName[adNetwork]?.run {
            val adInstance = this.firstOrNull { adapter ->
                adapter.type == adType
            }
            if (adInstance == null) {
                AdapterInitResult.UnsupportedAdTypeResult
            } else {
                AdapterInitResult.AvailableResult(adInstance)
            }
        } ?: failureMessagesByName[adNetwork]?.run {
            AdapterInitResult.InitFailedResult(this)
        } ?: if (enabledAdNetworks.contains(adNetwork)) {
            AdapterInitResult.NotInstantiatedResult
        } else {
            AdapterInitResult.NotEnabledResult
        }
    }


    fun updateInitializationState() {
        if (mediatorLifecycle.state.isReady()) return
        SdkLogger.log(MediationLogTags.mediatorTag, "Updating adNetworks initialization state")
        // The state is refreshed only once at least one network has adapters; an empty map leaves
        // it untouched.
        if (adaptersByName.isNotEmpty()) {
            mediatorLifecycle.state.refresh()
        }
    }
}
