package ir.tapsell.core.tasks

import time.Time
import time.minutes
import time.seconds
import task.OneTimeTaskSpec
import task.PeriodicTaskSpec
import component.CoreComponent
import registry.ComponentRegistry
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

    companion object

    // Injected through the core component's registerTask.
    lateinit var networkCourier: UserIdFetcher

    override suspend fun fetchUserId(): CoroutineTapsellTask.Result {
        val componentRegistry = ComponentRegistry
        val coreComponent = componentRegistry.get(CoreComponent::class.java)
            ?: run {
                throw TapsellException(
                    "Error trying to retrieve Core instance in user id request task"
                )
            }
        // networkCourier is lateinit and is read on the next call. It must be assigned by this
        // point, or the read throws UninitializedPropertyAccessException.
        coreComponent.registerTask(this@UserIdRequestTask)

        val userIdResult = networkCourier.fetchUserId()
        // On failure the store is left untouched, so any previously saved id is kept.
        if (userIdResult.isSuccess) {
            // This cannot throw, because isSuccess was checked above.
            val userId = userIdResult.getOrThrow()
            coreComponent.userIdStore().setUserId(userId)
            return CoroutineTapsellTask.Result.Success
        } else {
            return CoroutineTapsellTask.Result.Failure
        }
    }


    class PeriodicUserIdRequestSpec(
        private val interval: Time
    ) : PeriodicTaskSpec() {

        override val tag: String get() = "tapsell_user_id_fetch_task"
        override val workerClass get() = UserIdRequestTask::class
        /**
         * Exponential backoff from 30 s gives retries after about 30, 60, 120, 240 and 480 s.
         */
        override val backoffDelay: Time get() = 30L.seconds
        override val retryCount: Int get() = 5
        override val backoffPolicy: BackoffPolicy get() = BackoffPolicy.EXPONENTIAL
        override val networkType: NetworkType get() = NetworkType.CONNECTED
        override val repeatInterval: Time get() = interval
        override val existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy
            get() = ExistingPeriodicWorkPolicy.KEEP
        /**
         * Each run may start within the last 5 minutes of its interval.
         */
        override val flexInterval: Time get() = 5L.minutes
    }




    object OneTimeUserIdRequestSpec : OneTimeTaskSpec() {

        override val tag: String get() = "tapsell_user_id_fetch_one_time_task"
        override val workerClass get() = UserIdRequestTask::class
        override val backoffPolicy: BackoffPolicy get() = BackoffPolicy.EXPONENTIAL
        /**
         * With six retries, the waits are about 30, 60, 120, 240, 480 and 960 s.
         */
        override val retryCount: Int get() = 6
        override val backoffDelay: Time get() = 30L.seconds
        override val networkType: NetworkType get() = NetworkType.CONNECTED
        /**
         * REPLACE cancels a pending one-time request and enqueues this one instead.
         */
        override val existingWorkPolicy: ExistingWorkPolicy get() = ExistingWorkPolicy.REPLACE

    }
}
