/*
 * Runs the SDK config fetch as a background worker and defines the two ways it is scheduled.
 * doWork looks up the CoreComponent, takes its network courier and starts fetchSdkConfig for the
 * registry's mediationApplicationId. It passes success and failure handlers that both hold the
 * ReportSender, so the outcome is reported through those handlers rather than through a return
 * value. The periodic spec repeats the fetch at an interval the caller chooses, while the one-time
 * spec runs it once with fewer attempts.
 */
package ir.tapsell.core.tasks

import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.minutes
import ir.tapsell.core.utils.common.seconds
import task.OneTimeTaskSpec
import task.PeriodicTaskSpec
import scheduler.ReportSender
import core.CoreComponent
import app.runtime.ComponentRegistry2 as ComponentRegistry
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

    companion object {}

    override fun doWork(result: ReportSender) {
        val componentRegistry = ComponentRegistry
        // If no CoreComponent is registered, the task throws TapsellException before any network
        // call is made.
        val coreComponents = componentRegistry.getComponent(CoreComponent::class.java)?.coreComponents
            ?: run {
                throw TapsellException(
                    "Error trying to retrieve Core instance in config fetch task"
                )
            }
        val networkCourier = coreComponents.networkCourier
        val successHandler = ConfigFetchSuccessHandler(coreComponents, result)
        val failureHandler = ConfigFetchFailureHandler(coreComponents, result)
        networkCourier.userIdService.fetchSdkConfig(
            componentRegistry.mediationApplicationId
        ).enqueueWithCallbacks(successHandler, failureHandler)
    }

    /**
     * KEEP leaves an already scheduled periodic fetch with this tag in place. The 5-minute flex
     * lets each run happen within the last five minutes of its interval.
     */
    class PeriodicConfigFetchSpec(
        private val interval: Time
    ) : PeriodicTaskSpec() {

        override fun getTaskTag(): String = "tapsell_config_fetch_task"
        override fun getWorkerClass() = ConfigFetchTask::class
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
     * REPLACE cancels a pending one-time fetch with the same tag and enqueues this one. It allows
     * 2 attempts, fewer than the periodic spec's 5.
     */
    object OneTimeConfigFetchSpec : OneTimeTaskSpec() {

        override fun getTaskTag(): String = "tapsell_one_time_config_fetch_task"
        override fun getWorkerClass() = ConfigFetchTask::class
        override fun getBackoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun getMaxAttempts(): Int = 2
        override fun getBackoffDelay(): Time = 30L.seconds
        override fun getNetworkType(): NetworkType = NetworkType.CONNECTED
        override fun getExistingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    }
}
