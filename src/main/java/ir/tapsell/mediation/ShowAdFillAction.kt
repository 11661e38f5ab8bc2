package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.AdShowCallbacks

class ShowAdFillAction(
    private val showHandler: AdShowDebouncer,
    private val adId: String,
    private val activity: Activity,
    fillRequest: GenericShowListener
) : (Boolean) -> Unit {

    private val fillRequest: AdShowCallbacks.Generic = fillRequest

    override fun invoke(isAdFilled: Boolean) {
        // When no fill info is recorded for the ad id, no adapter is looked up and the call does
        // nothing.
        showHandler.showHandler.getFillInfo(fillRequest, adId)?.let { fillInfo ->
            showHandler.showHandler.getAdapter(fillInfo.network, fillInfo.type)
        }
    }

}
