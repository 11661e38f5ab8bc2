/*
 * Shows an already filled rewarded ad when invoked. The fill info recorded for the listener and ad
 * id picks the adapter by network and type. That adapter gets the request id, options, activity
 * and a RewardedAd response built from the fill, the rewarded listener and the shared event
 * listener.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import app.adapter.BaseAdResponse
import app.adapter.RewardedAdapter
import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import app.common.AdEventListener.RewardedListener as RewardedShowListener

class RewardedAdShowAction(
    private val showHandler: AdShowDebouncer,
    private val adId: String,
    private val activity: Activity,
    fillRequest: RewardedShowListener
) : (Boolean) -> Unit {

    private val fillRequest: RewardedShowListener = fillRequest

    override fun invoke(isAdFilled: Boolean) {
        // This path shows through a RewardedAdapter. Options not of type AdOptions.Rewarded are
        // passed as null, and missing fill info does nothing.
        showHandler.showHandler.getFillInfo(fillRequest, adId)?.let { fillInfo ->
            try {
                (showHandler.showHandler.getAdapter(fillInfo.adNetwork, fillInfo.type) as? RewardedAdapter)?.showRewarded(
                    fillInfo.requestId,
                    (fillInfo.options as? AdOptions.Rewarded),
                    activity,
                    BaseAdResponse.RewardedAd(
                        fillInfo,
                        fillRequest,
                        showHandler.showHandler.eventListener
                    )
                )
            } catch (e: AdNotFoundException) {
                // Only AdNotFoundException reaches the listener here, as onError with an empty
                // string when its message is null.
                fillRequest.onError(e.message.orEmpty())
            }
        }
    }

}
