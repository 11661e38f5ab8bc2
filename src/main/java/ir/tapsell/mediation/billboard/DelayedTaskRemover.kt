package ir.tapsell.mediation.billboard

class DelayedTaskRemover(
    private val scheduler: DelayedTaskScheduler,
    private val taskId: String
) : () -> Unit {

    // Takes the task out of the schedule and runs it, if it is still pending
    override fun invoke() {
        // Removing the task before running it means a second call for the same id runs nothing.
        scheduler.scheduledTasks.remove(taskId)?.todo?.run()
    }
}
