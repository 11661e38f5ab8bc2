/*
 * Starts a banner ad request for a zone when invoked. It passes the current activity, a callback
 * bound to the listener id, and a banner size chosen from the integer type. It does nothing when
 * no mediator is available.
 */
package ir.tapsell.mediation

import app.ads.BannerRequestHandler
import app.ads.BannerSize2
import ir.tapsell.core.internal.TapsellException

internal class RequestBannerAction(private val zoneId: String, private val listenerId: String, private val type: Int): () -> Unit {
    override fun invoke() {
        val sdk = AdCoreHelper.getMediatorOrLog("Unable to request for banner ad.") ?: return

        val manager = sdk.requestManager
        val src = sdk.activityHolder.activity

        // The integer must equal the value of a BannerSize2 entry. Any other number throws instead
        // of falling back to a default size, and then no request is made.
        val size = BannerSize2.values().firstOrNull { it.value == type } ?: throw TapsellException("Invalid value was received for banner type integer: $type")
        val listener = AdCoreHelper.RequestCallback(listenerId)
        manager.requestAd(zoneId, BannerRequestHandler(manager, zoneId, size, src, listener))
    }
}
