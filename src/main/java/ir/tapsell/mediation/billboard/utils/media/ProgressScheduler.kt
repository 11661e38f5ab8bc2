/*
 * Polls a media3 player on a repeating delay and reports playback progress and completion to
 * listener lists. schedule stores a task under an id and arms a one-shot timer on a single-thread
 * executor. When the timer fires, it only hands a TaskRunner to TaskExecutors.executeUrgent. That
 * runner looks up the task stored for the id at that moment and runs it. checkProgress then calls
 * schedule again with the same arguments, so checks repeat under one id until cancel removes the
 * entry.
 */
package ir.tapsell.mediation.billboard.utils.media

import app.runtime.TaskExecutors
import app.runtime.ThreadNamedExecutor
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ProgressScheduler {
    data class ScheduledTask(
        val todo: Runnable,
        val triggerTime: Time,
        val delay: Time
    )

    data class PausedTask(
        val todo: Runnable,
        val remainedTime: Time
    )

    private val scheduler = ThreadNamedExecutor("progress-scheduler", 1)

    val scheduledTasks = mutableMapOf<String, ScheduledTask>()
    val pausedTasks = mutableMapOf<String, PausedTask>()
    private val pendingRuns = mutableMapOf<String, ScheduledFuture<*>>()

    fun schedule(id: String, delay: Time, player: androidx.media3.common.Player, listeners: Player.Listeners) {
        /**
         * Replacing an id cancels its pending timer first, so one id never drives two polling
         * chains; cancel(false) leaves a run already in progress alone.
         */
        val oldTask = scheduledTasks.remove(id)
        if (oldTask != null) {
            pendingRuns.remove(id)?.cancel(false)
        }
        /**
         * Captures player, listeners and delay so that each run can reschedule with identical
         * settings.
         */
        val task = Runnable { checkProgress(player, this, listeners, id, delay) }
        scheduledTasks[id] = ScheduledTask(task, Clock.now(), delay)
        /**
         * The timer thread does no player work itself. TaskRunner reads scheduledTasks only when
         * it runs, so it runs whichever task is stored under the id by then, or nothing.
         */
        pendingRuns[id] = scheduler.schedule(Runnable { TaskExecutors.executeUrgent(TaskRunner(this, id)) }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }

    /**
     * Stops the checks scheduled under [id]; a run already handed to the main thread finds no task.
     */
    fun cancel(id: String) {
        scheduledTasks.remove(id)
        pendingRuns.remove(id)?.cancel(false)
    }

    companion object {
        // Notifies progress and completion listeners while playing, then schedules the next check.
        private fun checkProgress(
            player: androidx.media3.common.Player,
            progressScheduler: ProgressScheduler,
            listeners: Player.Listeners,
            id: String,
            delay: Time
        ) {
            if (player.isPlaying) {
                val progressInMillis = player.currentPosition
                val totalDuration = player.duration
                if (totalDuration > 0) {
                    val playbackProgress = Player.PlaybackProgress(progressInMillis, totalDuration)
                    listeners.progressListeners.forEach { it.invoke(playbackProgress) }
                }
                // Fires on each check while playing at or past the end. For example, with duration
                // 30000 and position 30000, progress listeners get 30000/30000 and then completion
                // listeners are called.
                if (totalDuration > 0 && progressInMillis >= totalDuration) {
                    listeners.completionListeners.forEach { it.invoke() }
                }
            }
            // Reschedules even when the player is not playing, so polling continues through
            // pauses.
            progressScheduler.schedule(id, delay, player, listeners)
        }
    }
}
