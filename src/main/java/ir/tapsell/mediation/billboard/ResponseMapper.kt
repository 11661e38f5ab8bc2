/*
 * Turns one parsed ad response into a BillboardAd through the service's resolver. The ad type is
 * chosen from the request's subclass, and the result goes to the callback.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import app.common.AdType
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

class ResponseMapper(
    private val callback: OneArgAction<BillboardAd>,
    private val holder: AdRequestService,
    private val request: AdRequest
) : OneArgAction<Any?> {
    override fun invoke(p1: Any?) {
        // Throws ClassCastException if the argument is not an AdResponseModel.
        val response = p1 as AdResponseModel
        val adResolver = holder.adResolver
        val type = when (request) {
            is AdRequest.Banner -> AdType.BANNER
            is AdRequest.Interstitial -> AdType.INTERSTITIAL
            is AdRequest.Native -> AdType.NATIVE
            is AdRequest.PreRoll -> AdType.PRE_ROLL
            is AdRequest.Rewarded -> AdType.REWARDED
        }
        callback(adResolver.createAdResponse(response, type))

    }
}
