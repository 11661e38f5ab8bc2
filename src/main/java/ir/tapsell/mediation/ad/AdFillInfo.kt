/*
 * Records one filled ad request: its request, zone and waterfall ids, ad type, network and
 * optional sub-network, request-response latency, connection type and options. Moshi serializes it
 * through a generated adapter.
 */
package ir.tapsell.mediation.ad

import app.common.AdType
import ir.tapsell.core.utils.common.Time
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions

@JsonClass(generateAdapter = true)
data class AdFillInfo(
    val requestId: String,
    val zoneId: String,
    val waterfallId: String,
    val type: AdType,
    val adNetwork: AdNetwork,
    val subNetwork: String?,
    val requestResponseLatency: Time,
    val connectionType: NetworkType2,
    val options: AdOptions,
)
