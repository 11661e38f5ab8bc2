/*
 * A deferred action that reports a fixed internal no-ad-found failure message to the given
 * listener holder.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder

internal class NoAdFoundAction2(private val callback: AdListenerHolder) :
    () -> Unit {

    override fun invoke() {
        callback.onFailure("Internal Error: No ad was found with the provided id.")
    }

}
