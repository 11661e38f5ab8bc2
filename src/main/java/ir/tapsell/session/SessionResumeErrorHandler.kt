/*
 * Logs a failure from the resume handler with the session id and number. It then still marks the
 * session active, matching what a successful resume sets.
 */
package ir.tapsell.session

import logging.TapsellLogger

class SessionResumeErrorHandler(
    private val sessionFlow: SessionFlow
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        TapsellLogger.error(
            SessionLogTags.FLOW,
            "Error trying to update session flow on activity resume",
            p1,
            "Session Id" to sessionFlow.sessionIdProvider.sessionId,
            "Session Num" to sessionFlow.sessionIdProvider.sessionNumber
        )
        sessionFlow.isSessionActive.set(true)
    }
}
