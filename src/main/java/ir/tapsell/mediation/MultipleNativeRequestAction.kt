/*
 * Action that requests a batch of native ads for a zone through the mediator's request manager. It
 * passes adCount to the batch handler along with the current activity and a callback tied to the
 * ad unit.
 */
package ir.tapsell.mediation

import functions.Action
import ir.tapsell.mediation.AdCoreHelper as MediationBridge
import app.ads.NativeBatchRequestHandler

class MultipleNativeRequestAction(
    private val zoneId: String,
    private val adUnitId: String,
    private val adCount: Int,
) : Action {
    override fun invoke() {
        // When no mediator is returned, nothing is requested.
        MediationBridge.getMediatorOrLog("Unable to request for multiple native ads.")?.run {
            val manager = requestManager
            manager.requestAd(
                zoneId,
                NativeBatchRequestHandler(
                    manager, zoneId, activityHolder.activity, MediationBridge.RequestCallback(
                        adUnitId
                    ), adCount
                )
            )
        }
    }
}
