/*
 * Immutable summary of one ad request built by RequestManager: whether it filled and by which
 * network, its latency, each network's fill response and per-network error messages.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.core.utils.common.Time

data class RequestResult(
    val staticInfo: RequestStaticInfo,
    val filled: Boolean,
    // only set when the request was filled
    val filledNetwork: AdNetwork?,
    val filledSubNetwork: String?,
    val responseLatency: Time,
    val waterfallResult: List<AdNetworkFillResponse>,
    val adNetworkErrors: Map<AdNetwork, String>,
)
