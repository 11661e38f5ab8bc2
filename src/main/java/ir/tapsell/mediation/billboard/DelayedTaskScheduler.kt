package ir.tapsell.mediation.billboard

import app.runtime.ThreadNamedExecutor
import ir.tapsell.core.utils.common.Time

class DelayedTaskScheduler {

    val notifier = ThreadNamedExecutor("notifying utility", 1)
    /**
     * Public so that DelayedTaskRemover can take out and run a task by its id.
     */
    val scheduledTasks = mutableMapOf<String, ScheduledTask>()
    val pausedTasks = mutableMapOf<String, PausedTask>()

    /** The same task map and timer, under the names the trigger dispatcher uses. */
    val tasks get() = scheduledTasks
    val timer get() = notifier

    data class ScheduledTask(
        val todo: Runnable,
        val triggerTime: Time,
        val delay: Time,
    )

    data class PausedTask(
        val todo: Runnable,
        val remainedTime: Time,
    )
}
