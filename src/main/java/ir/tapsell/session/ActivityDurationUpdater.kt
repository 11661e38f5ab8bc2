/*
 * Adds the time since the named activity's startTime to its stored duration, saves the list and
 * marks the session inactive. It throws SessionException when the list is empty or its last entry
 * is a different activity. ActivityDurationErrorHandler logs those exceptions with their data
 * pairs.
 */
package ir.tapsell.session

import logging.TapsellLogger
import ir.tapsell.core.utils.common.Clock

class ActivityDurationUpdater(
    private val sessionFlow: SessionFlow
) : (String) -> Unit {
    override fun invoke(activityName: String) {
        if (sessionFlow.activities.isEmpty()) throw SessionException("SessionFlow is empty", "Activity Name" to activityName)
        if (sessionFlow.activities.last().name != activityName) throw SessionException(
            "Wrong value as last seen activity in sessionFlow",
            "Expected" to activityName, "Actual" to sessionFlow.activities.last().name
        )
        sessionFlow.activities.last().apply {
            // For example, with startTime 10:00:00, now 10:00:04 and a previous duration of 3000,
            // the duration becomes 7000 ms.
            this.duration += Clock.now().durationSince(startTime).toMillis()
        }
        // The last element was changed in place, so save() is called to write that change back to
        // the stored list.
        sessionFlow.activities.save()

        TapsellLogger.debug(
            SessionLogTags.FLOW,
            "Activity duration was updated in the sessionFlow",
            "Session Id" to sessionFlow.sessionIdProvider.sessionId,
            "Session Num" to sessionFlow.sessionIdProvider.sessionNumber,
            "Activity" to sessionFlow.activities.last().name,
            "Duration" to sessionFlow.activities.last().duration
        )
        sessionFlow.isSessionActive.set(false)

    }
}
