/*
 * Defers a callback send: invoking it passes the ad's id and the stored callback to the
 * dispatcher.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.BillboardAd

private class CallbackDispatchAction(
    private val dispatcher: CallbackDispatcher,
    private val context: BillboardAd,
    private val callback: Callback,
) : Function0<Unit> {
    override fun invoke(): Unit = dispatcher.sendCallback(context.id, callback)
}
