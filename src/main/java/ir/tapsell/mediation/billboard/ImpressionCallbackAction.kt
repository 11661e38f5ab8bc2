package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder

/**
 *
 * Calls [AdListenerHolder.onImpressionFilled] as a function
 *
 */
internal class ImpressionCallbackAction(private val target: AdListenerHolder) : () -> Unit {
    override operator fun invoke() {
        // Lets onImpressionFilled be passed wherever a no-argument function is expected.
        target.onImpressionFilled()
    }
}
