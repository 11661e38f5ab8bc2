package ir.tapsell.core.tasks

import time.Time
import time.minutes
import time.seconds
import task.OneTimeTaskSpec
import task.PeriodicTaskSpec
import task.ReportSender
import component.CoreComponent
import registry.ComponentRegistry
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.ConfigFetchFailureHandler
import ir.tapsell.core.ConfigFetchSuccessHandler
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.utils.common.enqueueWithCallbacks

class ConfigFetchTask(
    context: Context,
    workerParameters: WorkerParameters
) : BasicTapsellTask("ConfigFetch", context, workerParameters) {

    companion object

    override fun fetchConfig(result: ReportSender) {
        val componentRegistry = ComponentRegistry
        // Without a registered CoreComponent the run fails with TapsellException, and no request
        // is made.
        val coreComponents = componentRegistry.get(CoreComponent::class.java)?.getCoreComponents()
            ?: run {
                throw TapsellException(
                    "Error trying to retrieve Core instance in config fetch task"
                )
            }
        val networkCourier = coreComponents.networkCourier
        val successHandler = ConfigFetchSuccessHandler(coreComponents, result)
        val failureHandler = ConfigFetchFailureHandler(coreComponents, result)
        // The call is only enqueued. The outcome reaches ReportSender through the two handlers,
        // not through this method's return.
        networkCourier.userIdService.getConfig(
            mediationApplicationId = componentRegistry.mediationApplicationId
        ).enqueueWithCallbacks(successHandler, failureHandler)
    }

    class PeriodicConfigFetchSpec(
        private val interval: Time
    ) : PeriodicTaskSpec() {

        override val tag: String get() = "tapsell_config_fetch_task"
        override val workerClass get() = ConfigFetchTask::class
        /**
         * With exponential backoff starting at 30 s, the five retries wait about 30, 60, 120, 240
         * and 480 s.
         */
        override val backoffDelay: Time get() = 30L.seconds
        override val retryCount: Int get() = 5
        override val backoffPolicy: BackoffPolicy get() = BackoffPolicy.EXPONENTIAL
        override val networkType: NetworkType get() = NetworkType.CONNECTED
        override val repeatInterval: Time get() = interval
        /**
         * KEEP leaves an already enqueued periodic fetch in place, so passing a different interval
         * does not replace it.
         */
        override val existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy
            get() = ExistingPeriodicWorkPolicy.KEEP
        /**
         * Each run may start within the last 5 minutes of its interval.
         */
        override val flexInterval: Time get() = 5L.minutes
    }

    object OneTimeConfigFetchSpec : OneTimeTaskSpec() {

        override val tag: String get() = "tapsell_one_time_config_fetch_task"
        override val workerClass get() = ConfigFetchTask::class
        override val backoffPolicy: BackoffPolicy get() = BackoffPolicy.EXPONENTIAL
        override val retryCount: Int get() = 2
        override val backoffDelay: Time get() = 30L.seconds
        override val networkType: NetworkType get() = NetworkType.CONNECTED
        /**
         * REPLACE cancels a pending one-time fetch and enqueues this one in its place.
         */
        override val existingWorkPolicy: ExistingWorkPolicy get() = ExistingWorkPolicy.REPLACE

    }
}
