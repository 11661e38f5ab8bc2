/*
 * Updates the stored activity list when an activity resumes, then marks the session active. An
 * empty list means a session may begin: the activity is added, and if isNewSession is set a fresh
 * id is generated and the persisted number is incremented. A different activity is appended to the
 * list. The same activity only gets its startTime reset, so the duration updater counts from now.
 */
package ir.tapsell.session

import logging.TapsellLogger
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.IdGenerator

class ActivityResumeHandler(
    private val sessionFlow: SessionFlow
) : (String) -> Unit {
    override fun invoke(activityName: String) {
        if (sessionFlow.activities.isEmpty()) {
            val activity = SessionActivity(activityName, Clock.now(), Clock.now(), 0)
            sessionFlow.activities += activity
            TapsellLogger.debug(SessionLogTags.FLOW, "Added a new activity to session", "Session" to sessionFlow.activities)
            with(sessionFlow.sessionIdProvider) {
                if (isNewSession) {
                    sessionId = IdGenerator.generate()
                    // The stored number defaults to -1, so the first session is numbered 0.
                    sessionNumber++
                    isNewSession = false
                }
                // SessionStart is emitted even when isNewSession was already false, reusing the
                // current id and number.
                sessionFlow.sessionEvents.set(SessionStart(sessionId, sessionNumber))
            }
        } else if (sessionFlow.activities.last().name != activityName) {
            val activity = SessionActivity(activityName, Clock.now(), Clock.now(), 0)
            sessionFlow.activities += activity
            TapsellLogger.debug(SessionLogTags.FLOW, "Added a new activity to session", "Session" to sessionFlow.activities)
        } else if (sessionFlow.activities.last().name == activityName) {
            sessionFlow.activities.last().apply {
                startTime = Clock.now()
            }
            // save() persists the in-place change to startTime.
            sessionFlow.activities.save()
        }
        TapsellLogger.debug(
            SessionLogTags.FLOW,
            "SessionFlow was updated due to activity resume",
            "Session Id" to sessionFlow.sessionIdProvider.sessionId,
            "Session Num" to sessionFlow.sessionIdProvider.sessionNumber,
            "Last Activity" to sessionFlow.activities.last()
        )
        sessionFlow.isSessionActive.set(true)
    }
}
