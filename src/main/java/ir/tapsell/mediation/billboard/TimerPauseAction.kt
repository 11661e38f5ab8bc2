package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.mediation.billboard.DelayedTaskScheduler as StatefulScheduler

/**
 * A timer pause command. if called, the timer will be paused, meaning that it won't go off
 * until it's resumed again.
 */
internal class TimerPauseAction(
    private val timer: TriggerDispatcher,
    private val id: String
) : () -> Unit {
    override fun invoke() {
        val stateFullScheduler = timer.stateFullScheduler
        // An id that is not scheduled leaves everything unchanged.
        val taskRecord = stateFullScheduler.scheduledTasks.remove(id)
        if (taskRecord != null) {
            // Removing the posted callback keeps the task from firing while paused.
            stateFullScheduler.cancel(id)
            // Example: scheduled at 1000 with delay 5000, paused at 4000, leaves 2000.
            val remainedTime = taskRecord
                .triggerTime
                .plus(taskRecord.delay)
                .minus(Clock.now())
            stateFullScheduler.pausedTasks[id] = StatefulScheduler.PausedTask(taskRecord.todo, remainedTime)
        }
    }
}
