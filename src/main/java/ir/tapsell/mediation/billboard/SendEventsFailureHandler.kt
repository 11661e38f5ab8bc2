/*
 * Logs the sending failure as a warning, then runs the supplied failure action. A non-Throwable
 * argument makes the cast throw.
 */
package ir.tapsell.mediation.billboard

import logging.TapsellLogger

/**
 * Handler for failure of sending ad events
 */
internal class SendEventsFailureHandler(
    private val onFailure: NotifyIndexAction
) : (Any) -> Unit {
    override operator fun invoke(param: Any) {
        val error = param as Throwable
        TapsellLogger.warn(BILLBOARD_TAG, EVENT_TAG, "Failure trying to send ad events.", error)

        onFailure()
    }
}
