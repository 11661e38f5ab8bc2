package extras

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse

/**
 * The sub-network responses an adapter reports with a request result; the adapters that have none
 * report [empty].
 */
object ResponseExtras {
    fun empty(): List<AdNetworkFillResponse> = emptyList()
}
