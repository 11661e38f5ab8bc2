/*
 * When invoked as a callback, asks the mediator's request handler for several native ads for one
 * zone in a single call, capping the count at a limit read from the mediator's config.
 */
package app.ads

import android.app.Activity
import android.util.Log
import ir.tapsell.core.CoreLogTags.tapsellTag
import ir.tapsell.mediation.AdRequestManager
import ir.tapsell.mediation.AdCoreHelper as RequestCallbacks

class NativeBatchRequestHandler (
    private val mediator: AdRequestManager,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: RequestCallbacks.RequestCallback,
    private val requestCount: Int
) : (Any?) -> Unit {
    private val extras: Map<String, Any?>? = null
    override fun invoke(p1: Any?) {
        p1 as Boolean
        // The limit falls back to 5 when the config gives no value for this key.
        val maxAllowedRequests = mediator.tapsellConfig.getInt("maxAllowedJointNativeRequests", 5)
        // For example, requestCount 8 with limit 5 logs an error and requests 5, while 3 passes
        // unchanged, as does any count at or below the limit.
        val count = if (requestCount > maxAllowedRequests){
            Log.e(tapsellTag, "Requested number of ads exceeds the maximum of $maxAllowedRequests. The maximum will be used.")
            maxAllowedRequests
        } else {
            requestCount
        }
        mediator.requestHandler.requestAds(request = AdRequest2.NativeRequest(zoneId),
            activity, extras, listener, count)
    }
}
