/*
 * Converts each keyed WaterfallResponse into a Waterfall and passes the whole map to the callback
 * once. The waterfall entries go through converter.toAdNetworkConfigs, while type and waterfallId
 * are carried over unchanged.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseMapper(
    private val callback: (Map<String, Waterfall>) -> Unit,
    private val converter: WaterfallManager
) : (Map<String, WaterfallResponse>) -> Unit {
    override operator fun invoke(response: Map<String, WaterfallResponse>) {

        val waterfalls = mutableMapOf<String, Waterfall>()

        response.entries.forEach {
            val mediationInfo = it.value.waterfallId
            val diag = it.key
            val type = it.value.type
            val list = converter.toAdNetworkConfigs(it.value.waterfall)

            // The response key is used both as the map key and as the Waterfall's last constructor
            // argument.
            waterfalls[it.key] =
                Waterfall(list, type, mediationInfo, diag)
        }

        callback.invoke(waterfalls)
    }
}
