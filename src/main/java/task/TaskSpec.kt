package task

import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time
import kotlin.reflect.KClass

/**
 * What the task scheduler needs to enqueue a task with WorkManager. The task's unique work name is
 * [getTaskTag]; a failed run is retried, with [getBackoffPolicy] from [getBackoffDelay], until
 * [getMaxAttempts] retries have been made.
 */
abstract class TaskSpec {
    /** The task's worker, a subclass of ListenableWorker. */
    abstract fun getWorkerClass(): KClass<*>

    abstract fun getTaskTag(): String

    open fun getBackoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    open fun getBackoffDelay(): Time = Clock.seconds(30)

    open fun getMaxAttempts(): Int = 5

    open fun getNetworkType(): NetworkType = NetworkType.CONNECTED
}
