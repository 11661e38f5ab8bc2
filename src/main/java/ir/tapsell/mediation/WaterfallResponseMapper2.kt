/*
 * Adapts a waterfall server response into a Waterfall for the zone given at construction. It
 * converts the raw network configs through the manager, keeps the response's type and waterfall
 * id, and passes the result to the callback.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseMapper2(
    private val callback: (Waterfall) -> Unit,
    private val zoneId: String,
    private val waterfallManager: WaterfallManager
) : (WaterfallResponse) -> Unit {
    override fun invoke(value: WaterfallResponse) {
        val waterfallId = value.waterfallId
        val adType = value.type
        val adNetworks = waterfallManager.toAdNetworkConfigs(value.waterfall)
        callback.invoke(Waterfall(adNetworks, adType, waterfallId, zoneId))
    }
}
