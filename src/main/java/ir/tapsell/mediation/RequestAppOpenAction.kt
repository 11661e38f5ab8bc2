/*
 * Starts an app open ad request for a zone when invoked, using the current activity and a callback
 * bound to the listener id. It does nothing when no mediator is available.
 */
package ir.tapsell.mediation

import app.ads.AppOpenRequestHandler

internal class RequestAppOpenAction(private val zoneId: String, private val listenerId: String): () -> Unit {
    override fun invoke() {
        val sdk  = AdCoreHelper.getMediatorOrLog("Unable to request for app open ad.") ?: return

        val manager = sdk.requestManager
        val src = sdk.activityHolder.activity
        val listener = AdCoreHelper.RequestCallback(listenerId)
        manager.requestAd(zoneId, AppOpenRequestHandler(manager, zoneId, src, listener))
    }
}
