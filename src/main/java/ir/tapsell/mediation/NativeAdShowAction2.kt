/*
 * Shows a native ad after the debounced show fires: it looks up the fill info for the ad id and
 * asks the matching native adapter to render into the given AdView.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import app.adapter.BaseAdResponse
import app.adapter.NativeAdapter
import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import app.common.AdEventListener.NativeAdListener as NativeShowListener
import app.view.AdView

class NativeAdShowAction2(
    private val showHandler: AdShowDebouncer,
    private val adId: String,
    private val view: AdView,
    private val activity: Activity,
    fillRequest: NativeShowListener
) : (Boolean) -> Unit {

    private val fillRequest: NativeShowListener = fillRequest

    override fun invoke(isAdFilled: Boolean) {
        // No fill info means nothing is shown. An adapter that is absent or not a NativeAdapter is
        // skipped without any error.
        showHandler.showHandler.getFillInfo(fillRequest, adId)?.let { fillInfo ->
            try {
                (showHandler.showHandler.getAdapter(fillInfo.adNetwork, fillInfo.type) as? NativeAdapter)?.showNative(
                    fillInfo.requestId,
                    view,
                    (fillInfo.options as? AdOptions.Native),
                    activity,
                    BaseAdResponse.NativeAd(fillInfo, fillRequest, showHandler.showHandler.eventListener)
                )
            } catch (e: AdNotFoundException) {
                // A missing ad is sent to the listener as an error message, which is empty if the
                // exception has none.
                fillRequest.onError(e.message.orEmpty())
            }
        }
    }

}
