package ir.tapsell.mediation

import app.adapter.AdListenerHolder
import app.adapter.InterstitialAdapter
import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.AdShowCallbacks

class NativeShowAction(
    private val showHandler: AdShowDebouncer,
    private val adId: String,
    private val activity: Activity,
    fillRequest: InterstitialShowListener
) : (Boolean) -> Unit {

    private val fillRequest: AdShowCallbacks.Interstitial = fillRequest

    override fun invoke(isAdFilled: Boolean) {
        // This path shows through an InterstitialAdapter. Options that are not
        // AdOptions.Fullscreen are passed as null, and missing fill info makes the call a no-op.
        showHandler.showHandler.getFillInfo(fillRequest, adId)?.let { fillInfo ->
            (showHandler.showHandler.getAdapter(fillInfo.network, fillInfo.type) as? InterstitialAdapter)
                ?.show(
                    fillInfo.id,
                    (fillInfo.options as? AdOptions.Fullscreen),
                    activity,
                    AdListenerHolder.InterstitialAd(
                        fillInfo,
                        fillRequest,
                        showHandler.showHandler.eventListener
                    )
                )
        }
    }

}
