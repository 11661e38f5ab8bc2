/*
 * List form of ResponseMapper. It maps each parsed response in order, all with the type taken from
 * the request, and passes the list to the callback in one call.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import app.common.AdType
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

class ResponsesMapper(
    private val callback: OneArgAction<List<BillboardAd>>,
    private val holder: AdRequestService,
    private val request: AdRequest
) : OneArgAction<Any?> {
    override fun invoke(p1: Any?) {
        // Only the List type is checked here; a wrong element fails when it is mapped, and an
        // empty list reaches the callback empty.
        val response = p1 as List<AdResponseModel>
        val adResolver = holder.adResolver
        val type = when (request) {
            is AdRequest.Banner -> AdType.BANNER
            is AdRequest.Interstitial -> AdType.INTERSTITIAL
            is AdRequest.Native -> AdType.NATIVE
            is AdRequest.PreRoll -> AdType.PRE_ROLL
            is AdRequest.Rewarded -> AdType.REWARDED
        }
        callback(response.map { adResolver.createAdResponse(it, type) })
    }
}
