/*
 * When run, reports an internal failure to the callback saying no ad matched the id.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder

class NoAdFoundAction(private val reporter: AdListenerHolder.AdCallback):() -> Unit{

    override fun invoke() {
        reporter.onFailure("Internal Error: No ad was found with the provided id.")
    }
}
