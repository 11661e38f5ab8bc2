/*
 * On timeout, marks each id in subNetworkIds as responded, then reports a "Tapsell timeout" error
 * with an empty list for it.
 */
package app.ads

import app.ads.AdRequestManager as AdRequestHandler

class TimeoutHandler(
    private val request: AdRequestHandler.SubRequestCallback
) : () -> Unit {
    override fun invoke() {
        for (networkId in request.subNetworkIds) {
            request.respondedIds.add(networkId)
            request.handleError(networkId, "Tapsell timeout", listOf())
        }
    }

}
