package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher
import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.DelayedTaskScheduler as StatefulScheduler

/**
 * A ZeroArgAction implementation for resuming a paused timer in a TriggerDispatcher.
 *
 * @property timingController The TriggerDispatcher that manages the timer.
 * @property timerId The ID of the timer to resume.
 *
 */

internal class ResumeTimerAction(
    private val timingController: TriggerDispatcher,
    private val timerId: String
) : ZeroArgAction {
    /**
     * Resumes the paused timer in the TriggerDispatcher.
     */
    override fun invoke() {
        val scheduler = timingController.stateFullScheduler
        // Only a paused timer resumes; removing it means a repeated resume schedules once.
        val pausedTimer = scheduler.pausedTasks.remove(timerId)
        if (pausedTimer != null) {
            val delay = pausedTimer.remainedTime
            val task = pausedTimer.todo
            // Any running entry under this ID is cancelled first, so only one task fires for the
            // timer.
            val runningTimer = scheduler.scheduledTasks.remove(timerId)
            if (runningTimer != null) {
                scheduler.cancel(timerId)
            }
            // The start time resets to now with the remaining time as delay, so a later pause
            // measures from here. For example, 2500 remaining and paused 1000 later leaves 1500.
            scheduler.scheduledTasks[timerId] = StatefulScheduler.ScheduledTask(task, now(), delay)
            scheduler.schedule(timerId, delay, PostTaskAction(scheduler, timerId))
        }
    }

}
