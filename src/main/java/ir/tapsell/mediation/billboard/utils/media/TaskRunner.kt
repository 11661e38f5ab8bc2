/*
 * Runs whatever task a ProgressScheduler currently holds for an id, or nothing.
 */
package ir.tapsell.mediation.billboard.utils.media

class TaskRunner(private val scheduler: ProgressScheduler, private val id: String) : () -> Unit {
    override fun invoke() {
        scheduler.scheduledTasks[id]?.todo?.run()
    }
}
