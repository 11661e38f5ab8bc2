/*
 * A function object that, when invoked, shows an already filled app-open ad. It looks up the fill
 * info for the listener and ad id, finds the adapter for the fill's network and type, and hands it
 * the request id, options, activity and a response that wraps the listener.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import android.app.Activity
import app.adapter.AppOpenAdapter
import app.adapter.BaseAdResponse
import app.common.AdEventListener.AdShowListener as GenericShowListener
import ir.tapsell.mediation.adnetwork.AdOptions

class AppOpenAdShowAction(
    private val showHandler: AdShowDebouncer,
    private val adId: String,
    private val activity: Activity,
    fillRequest: GenericShowListener
) : (Boolean) -> Unit {

    private val fillRequest: GenericShowListener = fillRequest

    override fun invoke(isAdFilled: Boolean) {
        // When no fill info is recorded for the ad id, no adapter is looked up and the call does
        // nothing.
        showHandler.showHandler.getFillInfo(fillRequest, adId)?.let { fillInfo ->
            try {
                (showHandler.showHandler.getAdapter(fillInfo.adNetwork, fillInfo.type) as? AppOpenAdapter)?.showAppOpen(
                    fillInfo.requestId,
                    (fillInfo.options as? AdOptions.AppOpen),
                    activity,
                    BaseAdResponse.InterstitialAd(fillInfo, fillRequest, showHandler.showHandler.eventListener)
                )
            } catch (e: AdNotFoundException) {
                // An AdNotFoundException from the lookup or the show goes to the listener, with an
                // empty message if it has none; other exceptions propagate.
                fillRequest.onError(e.message.orEmpty())
            }
        }
    }

}
