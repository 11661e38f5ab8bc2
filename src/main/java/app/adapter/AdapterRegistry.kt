/*
 * Holds one courier per ad type for a single ad network. A registry is built with forAdNetwork and
 * filled by chained register calls, which refuse a courier whose own type differs from the key.
 */
package app.adapter

import app.common.AdType
import logging.TapsellLogger as Logs
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.adnetwork.AdNetwork

class AdapterRegistry private constructor(val adNetwork: AdNetwork) {

    /**
     * Keyed by ad type, so registering a second courier for the same type replaces the first.
     */
    val adapters = mutableMapOf<AdType, BaseCourier>()

    fun register(type: AdType, adapter: BaseCourier): AdapterRegistry {
        // register(BANNER, c) stores c only when c.type is BANNER; otherwise it logs both types
        // and leaves the map unchanged.
        when(type) {
            adapter.type -> adapters[type] = adapter
            else -> Logs.main.log(MediationLogTags.mediatorTag, MediationLogTags.adapterTag, "Provided adapter in registry does not have a valid type", "Expected" to type, "Provided" to adapter.type)
        }
        return this
    }

    companion object Builder {
        /** This builder, as Java callers reach it: `AdapterRegistry.builder.forAdNetwork(...)`. */
        @JvmField val builder = this

        /**
         * This is the only way to create a registry, because the constructor is private.
         */
        fun forAdNetwork(adNetwork: AdNetwork) = AdapterRegistry(adNetwork)
    }
}
