/*
 * Action that requests a single native ad for a zone. When getMediatorOrLog returns null nothing
 * is requested; otherwise the handler gets the manager, the current activity and a callback tied
 * to the ad unit.
 */
package ir.tapsell.mediation

import functions.Action
import ir.tapsell.mediation.AdCoreHelper as MediationBridge
import app.ads.NativeRequestHandler

class NativeRequestAction(private val zoneId: String, private val adUnitId: String) :
    Action {
    override fun invoke() {
        MediationBridge.getMediatorOrLog("Unable to request for native ad.")?.run {
            val manager = requestManager
            manager.requestAd(
                zoneId, NativeRequestHandler(
                    manager, zoneId, activityHolder.activity, MediationBridge.RequestCallback(
                        adUnitId
                    )
                )
            )
        }
    }
}
