/*
 * Fetches billboard config through the repository and turns the outcome into a task result. On
 * success the fetched values are logged and put into billboardConfig, and Success is returned. On
 * failure the error is logged and Failure is returned. The scheduler, task queues and user id
 * provider are only held as properties.
 */
package ir.tapsell.mediation.billboard

import logging.TapsellLogger as Logger
import app.runtime.TaskQueues
import scheduler.TaskScheduler
import user.UserIdProvider
import ir.tapsell.core.internal.task.CoroutineTapsellTask

class BillboardConfigFetcher(
    val taskScheduler: TaskScheduler,
    private val networkCourier: BillboardRepository,
    val billboardConfig: BillboardConfig,
    val coreLifecycle: TaskQueues,
    val userIProvider: UserIdProvider,
) {
    /** The stored billboard config, as the start reads it. */
    val config get() = billboardConfig

    /*
     * Stores a newly fetched config; a failed fetch asks for a retry.
     * */
    suspend fun fetchConfig(): CoroutineTapsellTask.Result {
        // onSuccess runs before map, so the config is stored before Success is produced; a failed
        // result skips both and reaches getOrElse.
        return networkCourier.fetchConfig().onSuccess {
            Logger.info(BillboardTags.BILLBOARD_TAG, "New Billboard config was retrieved successfully.", "Config" to it)
            billboardConfig.putAll(it)
        }.map {
            CoroutineTapsellTask.Result.Success
        }.getOrElse {
            Logger.error(BillboardTags.BILLBOARD_TAG, "Failure trying to get Billboard config. Scheduling a retry.", it)
            CoroutineTapsellTask.Result.Failure
        }
    }
}
