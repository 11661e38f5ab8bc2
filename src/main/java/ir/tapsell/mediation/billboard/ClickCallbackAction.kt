/*
 * A no-argument action that forwards a click to the wrapped listener's onAdClicked.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder

class ClickCallbackAction(
    val listener: AdListenerHolder
) : () -> Unit {
    override fun invoke() {
        listener.onAdClicked()
    }
}
