/*
 * Handles a failure from the activity-duration update. It logs the error with the session id, the
 * session number and any key/value pairs a SessionException carries, then marks the session
 * inactive.
 */
package ir.tapsell.session

import logging.TapsellLogger

class ActivityDurationErrorHandler(
    private val sessionFlow: SessionFlow
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        TapsellLogger.error(
            SessionLogTags.FLOW,
            "Error trying to update activity duration in sessionFlow",
            p1,
            "Session Id" to sessionFlow.sessionIdProvider.sessionId,
            "Session Num" to sessionFlow.sessionIdProvider.sessionNumber,
            *(p1 as? SessionException)?.data?.toList()?.toTypedArray() ?: emptyArray()
        )
        // This is set to false just as the updater sets it on success, so a failed update still
        // ends the active state.
        sessionFlow.isSessionActive.set(false)

    }
}
