/*
 * Tells the callback a fill succeeded, passing the request id from the fill info.
 */
package app.ads

import ir.tapsell.mediation.ad.AdFillInfo

class FillSuccessHandler(
    private val callback: AdCallback,
    private val fillInfo: AdFillInfo
) : () -> Unit {
    override fun invoke() {
        callback.onSuccess(requestId = fillInfo.requestId)
    }
}
