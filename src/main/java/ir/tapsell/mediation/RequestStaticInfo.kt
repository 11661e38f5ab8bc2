package ir.tapsell.mediation

import app.common.AdType

/**
 * This data class is used when an ad is requested and contains the static info
 *  of that request
 */
data class RequestStaticInfo(
    val requestId: String,
    val zoneId: String,
    val type: AdType,
    val waterfallId: String,
    val connectionType: NetworkType2,
    val sdkConfigId: String,
)
