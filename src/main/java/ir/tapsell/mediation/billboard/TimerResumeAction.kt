/*
 * Reschedules a paused task with the time that was left when it was paused.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.mediation.billboard.DelayedTaskScheduler as StatefulScheduler

/**
 * A timer resume command. will have no effect if the timer is not paused.
 */
internal class TimerResumeAction(
    private val timer: TriggerDispatcher,
    private val id: String
) : () -> Unit {
    override operator fun invoke() {
        val stateFullScheduler = timer.stateFullScheduler
        val pausedTask = stateFullScheduler.pausedTasks.remove(id)
        if (pausedTask != null) {
            val remainedTime = pausedTask.remainedTime
            val todo = pausedTask.todo
            // Cancels any task still scheduled under this id so the resumed one cannot run twice.
            stateFullScheduler.scheduledTasks.remove(id)?.run{
                stateFullScheduler.cancel(id)
            }
            val currentTimeMs = Clock.now()
            // TimerPauseAction computes time left as trigger time plus delay minus now, so
            // recording now with the remaining delay keeps a later pause correct. For example,
            // 2000 ms left resumes as a 2000 ms delay.
            stateFullScheduler.scheduledTasks[id] = StatefulScheduler.ScheduledTask(todo, currentTimeMs, remainedTime)
            stateFullScheduler.schedule(id, remainedTime, PostTaskAction(stateFullScheduler, id))
        }
    }
}
