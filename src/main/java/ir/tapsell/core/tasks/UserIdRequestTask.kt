/*
 * Fetches the user id as a coroutine background worker, stores it in the core component's user id
 * provider, and defines the task's periodic and one-time schedules. perform finds the
 * CoreComponent and has it register this task so the networkCourier field gets set, then calls
 * fetchUserId. A successful result is saved and reported as Success. Any failed result is reported
 * as Failure without storing anything.
 */
package ir.tapsell.core.tasks

import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.minutes
import ir.tapsell.core.utils.common.seconds
import task.OneTimeTaskSpec
import task.PeriodicTaskSpec
import core.CoreComponent
import app.runtime.ComponentRegistry2 as ComponentRegistry
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.UserIdFetcher
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.task.CoroutineTapsellTask

class UserIdRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("UserIdRequest", context, workerParameters) {

    companion object {}

    // Injected through the core component's registerTask.
    lateinit var networkCourier: UserIdFetcher

    override suspend fun perform(): CoroutineTapsellTask.Result {
        val componentRegistry = ComponentRegistry
        val coreComponent = componentRegistry.getComponent(CoreComponent::class.java)
            ?: run {
                throw TapsellException(
                    "Error trying to retrieve Core instance in user id request task"
                )
            }
        // This call must come before the fetch below, because networkCourier is lateinit and
        // reading it before registerTask sets it throws UninitializedPropertyAccessException.
        coreComponent.registerTask(this@UserIdRequestTask)

        val userIdResult = networkCourier.fetchUserId()
        if (userIdResult.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked just above.
            val userId = userIdResult.getOrThrow()
            coreComponent.userIdProvider.setUserId(userId)
            return CoroutineTapsellTask.Result.Success
        } else {
            return CoroutineTapsellTask.Result.Failure
        }
    }


    /**
     * Uses the same scheduling values as the periodic config fetch spec but under its own tag, so
     * the two periodic jobs are kept apart.
     */
    class PeriodicUserIdRequestSpec(
        private val interval: Time
    ) : PeriodicTaskSpec() {

        override fun getTaskTag(): String = "tapsell_user_id_fetch_task"
        override fun getWorkerClass() = UserIdRequestTask::class
        override fun getBackoffDelay(): Time = 30L.seconds
        override fun getMaxAttempts(): Int = 5
        override fun getBackoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun getNetworkType(): NetworkType = NetworkType.CONNECTED
        override fun getRepeatInterval(): Time = interval
        override fun getExistingWorkPolicy(): ExistingPeriodicWorkPolicy =
            ExistingPeriodicWorkPolicy.KEEP
        override fun getFlexInterval(): Time = 5L.minutes
    }




    /**
     * REPLACE swaps any pending one-time user id fetch for this one. It allows 6 attempts, more
     * than any other spec in these files.
     */
    object OneTimeUserIdRequestSpec : OneTimeTaskSpec() {

        override fun getTaskTag(): String = "tapsell_user_id_fetch_one_time_task"
        override fun getWorkerClass() = UserIdRequestTask::class
        override fun getBackoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun getMaxAttempts(): Int = 6
        override fun getBackoffDelay(): Time = 30L.seconds
        override fun getNetworkType(): NetworkType = NetworkType.CONNECTED
        override fun getExistingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    }
}
