/*
 * Shows an already filled interstitial when invoked. The fill info found for the listener and ad
 * id selects the adapter by network and type. That adapter receives the request id, options,
 * activity and a response tying the fill to the listener and the shared event listener.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import app.adapter.BaseAdResponse
import app.adapter.InterstitialAdapter
import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import app.common.AdEventListener.AdShowListener as InterstitialShowListener

class InterstitialAdShowAction(
    private val showHandler: AdShowDebouncer,
    private val adId: String,
    private val activity: Activity,
    fillRequest: InterstitialShowListener
) : (Boolean) -> Unit {

    private val fillRequest: InterstitialShowListener = fillRequest

    override fun invoke(isAdFilled: Boolean) {
        // This path shows through an InterstitialAdapter. Options that are not
        // AdOptions.Interstitial are passed as null, and missing fill info makes the call a no-op.
        showHandler.showHandler.getFillInfo(fillRequest, adId)?.let { fillInfo ->
            try {
                (showHandler.showHandler.getAdapter(fillInfo.adNetwork, fillInfo.type) as? InterstitialAdapter)
                    ?.showInterstitial(
                        fillInfo.requestId,
                        (fillInfo.options as? AdOptions.Interstitial),
                        activity,
                        BaseAdResponse.InterstitialAd(
                            fillInfo,
                            fillRequest,
                            showHandler.showHandler.eventListener
                        )
                    )
            } catch (e: AdNotFoundException) {
                // Only AdNotFoundException is turned into onError, with an empty string for a null
                // message; any other exception propagates to the caller.
                fillRequest.onError(e.message.orEmpty())
            }
        }
    }

}
