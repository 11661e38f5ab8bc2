package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher
import ir.tapsell.core.utils.common.now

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
        val pausedTimer = scheduler.pausedTimers.remove(timerId)
        if (pausedTimer != null) {
            val delay = pausedTimer.remaining
            val task = pausedTimer.task
            // Any running entry under this ID is cancelled first, so only one task fires for the
            // timer.
            val runningTimer = scheduler.runningTimers.remove(timerId)
            if (runningTimer != null) {
                scheduler.executor.remove(runningTimer.task)
            }
            // The start time resets to now with the remaining time as delay, so a later pause
            // measures from here. For example, 2500 remaining and paused 1000 later leaves 1500.
            scheduler.runningTimers[timerId] = StatefulScheduler.RunningTimer(task, now(), delay)
            scheduler.executor.schedule(delay, FireTimerTask(scheduler, timerId))
        }
    }

}
