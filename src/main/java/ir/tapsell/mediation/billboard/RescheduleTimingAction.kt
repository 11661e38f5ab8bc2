/*
 * Pauses a scheduled task by cancelling it and moving it to pausedTasks, where ResumeTimingAction
 * picks it up again.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.Clock
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher

internal class RescheduleTimingAction(
    private val timingManager: TriggerDispatcher,
    private val id: String
) : () -> Unit {
    override fun invoke() {
        val scheduler = timingManager.stateFullScheduler
        // Example: a task triggered at 1000 with delay 500 and paused at 1200 keeps a remainedTime
        // of 300. If the task was already due, the value is zero or negative.
        scheduler.scheduledTasks.remove(id)?.also {
            scheduler.cancel(id)
        }?.let {
            // Keep the task with the time left until it would have fired.
            scheduler.pausedTasks[id] = DelayedTaskScheduler.PausedTask(
                todo = it.todo,
                remainedTime = (it.triggerTime + it.delay - Clock.now())
            )
        }
    }
}
