package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher
import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.DelayedTaskScheduler as StatefulScheduler

/**
 * Internal class that pauses a timer with the specified ID.
 *
 * @param timingController The [TriggerDispatcher] instance used to pause the timer.
 * @param timerId The ID of the timer to pause.
 */
internal class PauseTimerAction(
    private val timingController: TriggerDispatcher,
    private val timerId: String
) : ZeroArgAction {

    /**
     * Overrides the invoke function of ZeroArgAction to pause the timer with the given timerId.
     */
    override fun invoke() {
        val scheduler = timingController.stateFullScheduler
        // Only a running timer is paused; a second pause finds no entry and stores nothing.
        val runningTimer = scheduler.scheduledTasks.remove(timerId)
        if (runningTimer != null) {
            scheduler.cancel(timerId)
            // Keeps the time left until the timer would have fired
            scheduler.pausedTasks[timerId] = StatefulScheduler.PausedTask(
                runningTimer.todo,
                runningTimer.triggerTime.plus(runningTimer.delay).minus(now())
            )
        }
    }

}
