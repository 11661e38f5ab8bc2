package ir.tapsell.core

import ir.tapsell.core.utils.common.Time
import app.runtime.ThreadNamedExecutor

class IntervalTimer(
    private val executor: ThreadNamedExecutor,
    private val interval: Time,
    private var callback: (() -> Unit)?,
) {
    /**
     * Replacing or clearing the token ends the running tick chain at its next run.
     */
    var token: String? = null

    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    // Runs the callback and reschedules itself for as long as the given token is still the active one.
    fun tickIfCurrent(token: String) {
        if (this.token == token) {
            callback?.invoke()
            // Reschedules with the captured token, so an outdated chain stops itself.
            executor.scheduleDelayed(interval) { tickIfCurrent(token) }
        }
    }
}
