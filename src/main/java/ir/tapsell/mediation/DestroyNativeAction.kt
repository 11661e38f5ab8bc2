/*
 * Destroys a native ad by id when invoked. It finds the stored fill record, asks the native
 * adapter for that network and type to destroy the request, and reports a not-found error to the
 * event tracker. It returns quietly when there is no mediator or no record.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import app.adapter.NativeAdapter

internal class DestroyNativeAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        val component = AdCoreHelper.getMediatorOrLog("Unable to destroy native ad.") ?: return
        val showController = component.adShowDebouncer.showHandler
        val adFillInfo = showController.stateHolder.adFillInfos.get(adId) ?: return
        (showController.getAdapter(adFillInfo.adNetwork, adFillInfo.type) as? NativeAdapter)?.let { adapter ->
            try {
                adapter.destroy(adFillInfo.requestId)
            } catch (e: AdNotFoundException) {
                component.eventTracker.trackError(adId, e.message.orEmpty())
            }
            // The record is removed even when the adapter reported the ad missing, but it stays if
            // the adapter is not a native adapter.
            showController.stateHolder.adFillInfos.remove(adId)
        }
    }
}
