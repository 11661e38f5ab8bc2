package app.ads

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse

/**
 * How an adapter answers a mediation request, once for each of its ids: filled, or failed with a
 * message; [AdNetworkFillResponse]s tell of the sub-networks it asked.
 */
interface MediationListener {
    fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse> = emptyList())

    fun onError(id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse> = emptyList())
}
