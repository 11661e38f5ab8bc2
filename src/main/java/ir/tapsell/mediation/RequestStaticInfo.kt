package ir.tapsell.mediation

import ads.AdType

/**
 * This data class is used when an ad is requested and contains the static info
 *  of that request
 */
data class RequestStaticInfo(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfallId: String,
    val connectionType: NetworkType2,
    val sdkConfigId: String,
)
