/*
 * Ignores its Boolean argument and schedules an event-posting task whose retry count comes from
 * the billboard config key "eventRequestRetryCount", defaulting to 2.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.event.EventTracker
import ir.tapsell.mediation.billboard.tasks.EventPosterTask

internal class EventPostAction(
    val eventContext: EventTracker
) : (Boolean) -> Unit {
    override fun invoke(second: Boolean) {
        eventContext.taskScheduler.schedule(
            EventPosterTask.Options(
                eventContext.billboardConfig.getInt(
                    "eventRequestRetryCount",
                    2
                )
            )
        )
    }
}
