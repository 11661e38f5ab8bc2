package ir.tapsell.mediation

import app.adapter.AdListenerHolder
import app.adapter.NativeAdapter
import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.AdShowCallbacks
import nativeview.AdView

class NativeAdShowAction2(
    private val showHandler: AdShowDebouncer,
    private val adId: String,
    private val view: AdView,
    private val activity: Activity,
    fillRequest: NativeShowListener
) : (Boolean) -> Unit {

    private val fillRequest: AdShowCallbacks.Native = fillRequest

    override fun invoke(isAdFilled: Boolean) {
        // Binds the ad into the given view only if fill info exists and the adapter is a
        // NativeAdapter. Options not of type AdOptions.Native are passed as null.
        showHandler.showHandler.getFillInfo(fillRequest, adId)?.let { fillInfo ->
            (showHandler.showHandler.getAdapter(fillInfo.network, fillInfo.type) as? NativeAdapter)?.show(
                fillInfo.id,
                view,
                (fillInfo.options as? AdOptions.Native),
                activity,
                AdListenerHolder.NativeAd(fillInfo, fillRequest, showHandler.showHandler.eventListener)
            )
        }
    }

}
