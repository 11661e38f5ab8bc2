/*
 * Action that, when invoked, reports a fixed invalid-ad failure to the listener holder.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner

import app.adapter.AdListenerHolder

internal class InvalidAdAction(private val listener: AdListenerHolder) : () -> Unit {
    override fun invoke() {
        listener.onFailure("Invalid ad was received from adapter.")
    }
}
