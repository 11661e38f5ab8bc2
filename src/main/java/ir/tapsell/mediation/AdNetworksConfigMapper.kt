/*
 * Turns an ad networks config response into a list of AdNetworkConfig and hands that list to the
 * callback. Each entry's name is matched against the AdNetwork enum constant names. An unmatched
 * name becomes AdNetwork.Unknown and logs a warning. Key, id and timeout are copied across as they
 * are.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.MediationLogTags as MediatorLogTags
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import logging.TapsellLogger

internal class AdNetworksConfigMapper(
    private val callback: (List<AdNetworkConfig>) -> Unit,
    private val converter: WaterfallManager

) : (AdNetworksConfigResponse) -> Unit {
    override operator fun invoke(response: AdNetworksConfigResponse) {
        val list = response.adNetworks.map {
            AdNetworkConfig(
                AdNetwork.values()
                    .firstOrNull { entry -> entry.name == it.name }
                    ?: AdNetwork.Unknown.also { _ ->
                        TapsellLogger.warning(
                            MediatorLogTags.getMediatorTag(),
                            "Unknown adNetwork name was received in config",
                            "Name" to it.name
                        )
                    },
                it.key,
                it.id,
                it.timeout
            )
        }
        // Called once with the whole list, including when the response holds no networks.
        callback.invoke(list)
    }
}
