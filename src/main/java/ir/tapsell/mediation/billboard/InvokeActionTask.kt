package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder

/**
 *
 * Calls [AdListenerHolder.notifyListeners] as a function
 *
 */
internal class InvokeActionTask(private val target: AdListenerHolder) : () -> Unit {
    override operator fun invoke() {
        // Lets notifyListeners be passed wherever a no-argument function is expected.
        target.onImpressionFilled()
    }
}
