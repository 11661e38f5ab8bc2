/*
 * Resumes a paused task by taking it out of pausedTasks and scheduling it again for its remaining
 * time.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.Clock
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher

internal class ResumeTimingAction(
    private val timingManager: TriggerDispatcher,
    private val id: String
) : () -> Unit {
    override fun invoke() {
        val scheduler = timingManager.stateFullScheduler
        // Ids with no paused entry are ignored.
        scheduler.pausedTasks.remove(id)?.let {
            val remained = it.remainedTime
            val task = it.todo

            // Any task still scheduled under the same id is cancelled first, so the id is never
            // scheduled twice.
            scheduler.scheduledTasks.remove(id)?.let { otherTask ->
                scheduler.cancel(id)
            }
            // The trigger time is set to now and the delay to the remaining time, so a later pause
            // works out the new remainder from this restart.
            scheduler.scheduledTasks[id] = DelayedTaskScheduler.ScheduledTask(
                todo = task,
                delay = remained,
                triggerTime = Clock.now()
            )
            scheduler.schedule(id, remained, PostTaskAction(scheduler, id))
        }
    }
}
