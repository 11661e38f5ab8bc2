/*
 * When invoked as a callback, sends a new app-open request for the stored zone to the mediator's
 * request handler, asking for one ad.
 */
package app.ads

import android.app.Activity
import ir.tapsell.mediation.AdRequestManager
import ir.tapsell.mediation.AdCoreHelper as RequestCallbacks

class AppOpenRequestHandler (
    private val mediator: AdRequestManager,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: RequestCallbacks.RequestCallback
) : (Any?) -> Unit {
    private val extras: Map<String, Any?>? = null
    override fun invoke(p1: Any?) {
        // Throws unless p1 is a Boolean; its value is not used afterwards.
        p1 as Boolean
        mediator.requestHandler.requestAds(request = AdRequest2.AppOpenRequest(zoneId),
            activity, extras, listener, 1)
    }
}
