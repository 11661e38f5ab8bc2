/*
 * A no-argument action that passes the failure info's message to the listener's onFailure.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder

class FailureCallbackAction(
    val listener: AdListenerHolder,
    val info: FailedAdInfo
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(info.message)
    }
}
