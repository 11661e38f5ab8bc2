/*
 * Cancels the scheduled task with this id in the dispatcher's stateful scheduler.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher

internal class CancelTimingAction(
    private val timingManager: TriggerDispatcher,
    private val id: String
) :
    () -> Unit {
    override fun invoke() {
        val scheduler = timingManager.stateFullScheduler
        // Unknown ids do nothing, because cancel runs only after a successful removal.
        scheduler.scheduledTasks.remove(id)?.let {
            scheduler.cancel(id)
        }
    }
}
