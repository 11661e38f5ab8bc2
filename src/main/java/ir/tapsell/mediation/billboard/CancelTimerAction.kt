/*
 * Cancels a timer by id on the dispatcher's stateful scheduler and drops its scheduled entry,
 * without keeping any remaining time.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher

internal class CancelTimerAction(
    private val timingController: TriggerDispatcher,
    private val timerId: String
): ZeroArgAction {
    override fun invoke() {
        val scheduler = timingController.stateFullScheduler
        val runningTimer = scheduler.scheduledTasks.remove(timerId)
        // Cancel runs only when the id was in scheduledTasks; an unknown id does nothing.
        if (runningTimer != null) {
            scheduler.cancel(timerId)
        }
    }
}
