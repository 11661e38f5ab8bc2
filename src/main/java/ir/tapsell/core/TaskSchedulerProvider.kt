/*
 * Lazily creates one TaskScheduler from the app context, a TaskQueues and a TapsellStorage, and
 * returns that same instance on later calls. Missing pieces are created on demand and saved into
 * AppContextHolder, SchedulerHolder, JsonHolder and MoshiHolder, so the other providers share
 * them.
 */
package ir.tapsell.core

import scheduler.TaskScheduler
import app.runtime.TapsellStorage
import app.runtime.TaskQueues
import ir.tapsell.core.moshi.MoshiConverter

object TaskSchedulerProvider {
    private var taskScheduler: TaskScheduler? = null

    fun getTaskScheduler(): TaskScheduler {
        if (taskScheduler == null) {
            val context = AppContextHolder.context ?: ConfigHolder.config.context.also {
                AppContextHolder.context = it
            }
            val coreLifecycle = SchedulerHolder.scheduler ?: TaskQueues().also { SchedulerHolder.scheduler = it }
            val storage = JsonHolder.json ?: run {
                val moshi = MoshiHolder.moshi ?: MoshiConverter().also { MoshiHolder.moshi = it }
                TapsellStorage(moshi, AppContextHolder.context ?: ConfigHolder.config.context.also {
                    AppContextHolder.context = it
                }).also { JsonHolder.json = it }
            }
            taskScheduler = TaskScheduler(context, coreLifecycle, storage)
        }
        return taskScheduler!!
    }
}
