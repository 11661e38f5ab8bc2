/*
 * Turns task specs into WorkManager requests and enqueues them as unique work named after the
 * spec's tag, or after tag and work tag. Requests are built at once on the caller's thread. The
 * enqueue and cancel calls are posted to coreLifecycle's delayed queue. Every request's input
 * carries the spec's max attempts under MAX_ATTEMPTS_KEY.
 */
package scheduler

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.runtime.TapsellStorage
import app.runtime.TaskQueues
import ir.tapsell.core.utils.common.Time
import java.util.concurrent.TimeUnit
import task.OneTimeTaskSpec
import task.PeriodicTaskSpec
import task.TaskSpec

/**
 * Enqueues the SDK's tasks with WorkManager. Every call waits on [coreLifecycle]'s delayed queue,
 * which is drained once WorkManager is known to be initialized.
 */
class TaskScheduler(
    private val context: Context,
    private val coreLifecycle: TaskQueues,
    @Suppress("unused") private val storage: TapsellStorage,
) {
    /** Runs [task] once, after [delay] when one is given. */
    fun schedule(task: OneTimeTaskSpec, delay: Time? = null) {
        // A given delay replaces the spec's initial delay. With 5 s passed and a spec delay of 1
        // min, the task waits 5 s, and with both null there is no initial delay.
        val request = OneTimeWorkRequest.Builder(workerOf(task))
            .setConstraints(constraintsOf(task))
            .setBackoffCriteria(task.getBackoffPolicy(), task.getBackoffDelay().toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(inputOf(task))
            .addTag(task.getTaskTag())
            .apply { (delay ?: task.getInitialDelay())?.let { setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) } }
            .build()
        // The spec's existing-work policy decides whether a pending task with the same tag is kept
        // or replaced.
        coreLifecycle.postDelayed {
            WorkManager.getInstance(context).enqueueUniqueWork(task.getTaskTag(), task.getExistingWorkPolicy(), request)
        }
    }

    /**
     * Runs [task] once, its work also tagged [workTag] and unique per [workTag], with [data] added to
     * its input.
     */
    fun schedule(task: OneTimeTaskSpec, workTag: String, data: Data) {
        // The spec's input is added after data, so a MAX_ATTEMPTS_KEY inside data is overwritten
        // by the spec's value.
        val request = OneTimeWorkRequest.Builder(workerOf(task))
            .setConstraints(constraintsOf(task))
            .setBackoffCriteria(task.getBackoffPolicy(), task.getBackoffDelay().toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(Data.Builder().putAll(data).putAll(inputOf(task)).build())
            .addTag(task.getTaskTag())
            .addTag(workTag)
            .apply { task.getInitialDelay()?.let { setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) } }
            .build()
        // The unique name is "<tag>_<workTag>", so each work tag is separate work, and
        // cancel(task), which cancels by the plain tag, does not reach it.
        coreLifecycle.postDelayed {
            WorkManager.getInstance(context)
                .enqueueUniqueWork("${task.getTaskTag()}_$workTag", task.getExistingWorkPolicy(), request)
        }
    }

    fun schedule(task: PeriodicTaskSpec) {
        // The repeat and flex intervals are passed as they are, and WorkManager applies its own
        // minimums to them.
        val request = PeriodicWorkRequest.Builder(
            workerOf(task),
            task.getRepeatInterval().toMillis(), TimeUnit.MILLISECONDS,
            task.getFlexInterval().toMillis(), TimeUnit.MILLISECONDS,
        )
            .setConstraints(constraintsOf(task))
            .setBackoffCriteria(task.getBackoffPolicy(), task.getBackoffDelay().toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(inputOf(task))
            .addTag(task.getTaskTag())
            .build()
        coreLifecycle.postDelayed {
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(task.getTaskTag(), task.getExistingWorkPolicy(), request)
        }
    }

    /** Cancels the task scheduled under [tag]. */
    fun cancel(tag: String) {
        // Cancelling is also posted to the delayed queue, so it also waits until the queue is
        // drained.
        coreLifecycle.postDelayed { WorkManager.getInstance(context).cancelUniqueWork(tag) }
    }

    /**
     * Cancels only the work named by the plain tag, not work scheduled with a work tag.
     */
    fun cancel(task: TaskSpec) = cancel(task.getTaskTag())

    /**
     * asSubclass throws ClassCastException when the spec's worker class is not a ListenableWorker.
     */
    private fun workerOf(task: TaskSpec) = task.getWorkerClass().java.asSubclass(ListenableWorker::class.java)

    /**
     * The network type is the only constraint set.
     */
    private fun constraintsOf(task: TaskSpec) = Constraints.Builder().setRequiredNetworkType(task.getNetworkType()).build()

    /**
     * The max attempts value is the only input the spec itself adds.
     */
    private fun inputOf(task: TaskSpec) = Data.Builder().putInt(MAX_ATTEMPTS_KEY, task.getMaxAttempts()).build()

    companion object {
        /** The input-data key under which a task finds its [TaskSpec.getMaxAttempts]. */
        const val MAX_ATTEMPTS_KEY = "tapsell_task_max_attempts"
    }
}
