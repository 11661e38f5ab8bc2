package ir.tapsell.mediation.ad.waterfall

import app.common.AdType
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

/**
 * A zone's waterfall: the ad network configs to try in order, with the zone's ad type and ids.
 */
@JsonClass(generateAdapter = true)
data class Waterfall(
    val adNetworkConfigs: List<AdNetworkAdConfig>,
    val type: AdType,
    val waterfallId: String,
    val zoneId: String,
)
