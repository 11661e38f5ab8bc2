/*
 * Bundles a zone's refill request id, ad network, optional sub-network, sub-network responses,
 * duplicate flag and connection type.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse

data class RefillInfo(
    val requestId: String,
    val zoneId: String,
    val adNetwork: AdNetwork,
    val subNetwork: String?,
    val duplicateResponse: Boolean,
    val subNetworksResponse: List<AdNetworkFillResponse>,
    val connectionType: NetworkType2
)
