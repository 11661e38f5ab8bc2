package ir.tapsell.mediation.billboard

import app.runtime.ThreadNamedExecutor
import ir.tapsell.core.utils.common.Time
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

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

    /** The posted trigger of each scheduled id, as the executor holds it. */
    private val posted = ConcurrentHashMap<String, Future<*>>()

    /**
     * Posts [trigger] to run after [delay] as the timer of [id], withdrawing an earlier post
     * under [id]. The future is kept because the executor wraps what it is given: removing the
     * task itself from the executor matches nothing, and the trigger would fire at its old time.
     */
    fun schedule(id: String, delay: Time, trigger: () -> Unit) {
        posted.put(id, notifier.schedule(Runnable { trigger() }, delay.toMillis(), TimeUnit.MILLISECONDS))
            ?.cancel(false)
    }

    /** Withdraws the posted timer of [id], if any, so that it does not fire. */
    fun cancel(id: String) {
        posted.remove(id)?.cancel(false)
    }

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
