/*
 * Runs a WorkManager worker that looks up the registered billboard component and hands back
 * whatever its session's fetchConfig returns as the task result. Two option sets schedule this
 * same worker. The one-time set replaces any pending one-time fetch. The periodic set takes its
 * repeat interval from the caller and keeps a periodic fetch that is already scheduled. Both need
 * a connected network and use exponential backoff from a 30-second base.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.runtime.ComponentRegistry2 as ComponentRegistry
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.billboard.BillboardComponent
import task.PeriodicTaskSpec as PeriodicTaskOptions
import task.OneTimeTaskSpec as TaskOptions
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time
import kotlin.reflect.KClass

class BillboardConfigFetchTask(
        context: Context, workerParameters: WorkerParameters) :
        CoroutineTapsellTask("BillboardConfigFetch", context, workerParameters) {
    /**
     * Throws TapsellException when no billboard component is registered, so the fetch can only run
     * once that component exists; otherwise the session's result is returned unchanged.
     */
    override suspend fun perform(): CoroutineTapsellTask.Result {
        val billboard = ComponentRegistry
                .getComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Error trying to retrieve billboard instance in config fetch task")
        return billboard.session.fetchConfig()
    }


    /**
     * Under WorkManager, REPLACE cancels a pending one-time fetch of the same unique work and
     * enqueues the new one, so only the latest request stays pending; the attempt limit is 2.
     */
    object OneTimeConfigFetchOptions : TaskOptions() {
        override fun getWorkerClass(): KClass<*> {
            return BillboardConfigFetchTask::class
        }

        override fun getBackoffDelay(): Time {
            return Clock.seconds(30)
        }

        override fun getBackoffPolicy(): BackoffPolicy {
            return BackoffPolicy.EXPONENTIAL
        }

        override fun getNetworkType(): NetworkType {
            return NetworkType.CONNECTED
        }

        override fun getTaskTag(): String {
            return "billboard_one_time_config_fetch_task"
        }

        override fun getMaxAttempts(): Int {
            return 2
        }

        override fun getExistingWorkPolicy(): ExistingWorkPolicy {
            return ExistingWorkPolicy.REPLACE
        }
    }


    /**
     * With a 5-minute flex interval, WorkManager may start each run anywhere in the last five
     * minutes of every interval period. KEEP leaves already enqueued unique periodic work as it
     * is, so passing a different interval here does not replace a fetch that is already scheduled.
     */
    class PeriodicConfigFetchOptions(val interval: Time) : PeriodicTaskOptions() {
        override fun getWorkerClass(): KClass<*> {
            return BillboardConfigFetchTask::class
        }

        override fun getBackoffDelay(): Time {
            return Clock.seconds(30)
        }

        override fun getFlexInterval(): Time {
            return Clock.minutes(5)
        }

        override fun getBackoffPolicy(): BackoffPolicy {
            return BackoffPolicy.EXPONENTIAL
        }

        override fun getNetworkType(): NetworkType {
            return NetworkType.CONNECTED
        }

        override fun getTaskTag(): String {
            return "billboard_config_fetch_task"
        }

        override fun getMaxAttempts(): Int {
            return 5
        }

        override fun getExistingWorkPolicy(): ExistingPeriodicWorkPolicy {
            return ExistingPeriodicWorkPolicy.KEEP
        }

        override fun getRepeatInterval(): Time {
            return interval
        }


    }


}
