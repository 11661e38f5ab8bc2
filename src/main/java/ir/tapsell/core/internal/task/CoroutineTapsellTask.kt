package ir.tapsell.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ir.tapsell.core.CoreLogTags
import kotlinx.coroutines.CancellationException
import logging.TapsellLogger
import scheduler.TaskScheduler

/**
 * A WorkManager task whose work is one suspending [perform]. A run that throws counts as failed.
 */
abstract class CoroutineTapsellTask(
    private val name: String,
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    abstract suspend fun perform(): Result

    final override suspend fun doWork(): ListenableWorker.Result = try {
        when (perform()) {
            Result.Success -> ListenableWorker.Result.success()
            Result.Failure -> ListenableWorker.Result.failure()
            Result.Retry -> {
                val maxAttempts = inputData.getInt(TaskScheduler.MAX_ATTEMPTS_KEY, -1)
                if (maxAttempts in 0..runAttemptCount) ListenableWorker.Result.failure() else ListenableWorker.Result.retry()
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        TapsellLogger.error(CoreLogTags.TASK_TAG, "Task $name failed", e)
        ListenableWorker.Result.failure()
    }.also { if (it is ListenableWorker.Result.Failure) reportFailure() }

    /** Called once a run has failed for good: it failed, or its last retry was used up. */
    open fun reportFailure() {}

    /** How a run of [perform] ended. */
    sealed class Result {
        object Success : Result()
        object Failure : Result()
        /** Run again later, within the task's retry limit. */
        object Retry : Result()
    }
}
