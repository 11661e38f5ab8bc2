/*
 * Reports an ad failure to the event tracker: the failed ad's id and its message become a failure
 * event. A failure task that wraps the tracker and that event then goes to the default task
 * executor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventTracker
import ir.tapsell.mediation.billboard.ad.event.FailureEventTask
import app.runtime.TaskExecutors

internal class FailureEventReporter(
    private val eventTracker: EventTracker
): OneArgAction<FailedAdInfo> {
    override fun invoke(info: FailedAdInfo) {
        val failureEvent = Event.Failure(
            info.adId,
            message = info.message
        )
        TaskExecutors.executeDefault(
            FailureEventTask(
                eventTracker,
                failureEvent
            )
        )
    }
}
