package ir.tapsell.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ir.tapsell.core.CoreLogTags
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.TapsellLogger
import scheduler.ReportSender
import scheduler.TaskScheduler

/**
 * A WorkManager task whose work ends by a call on its [ReportSender], possibly from another
 * thread. A run that throws counts as failed.
 */
abstract class BasicTapsellTask(
    private val name: String,
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    abstract fun doWork(sender: ReportSender)

    final override suspend fun doWork(): Result = suspendCancellableCoroutine { continuation ->
        val sender = ReportSender(inputData.getInt(TaskScheduler.MAX_ATTEMPTS_KEY, -1), runAttemptCount) {
            if (continuation.isActive) continuation.resume(it)
        }
        try {
            doWork(sender)
        } catch (e: Exception) {
            TapsellLogger.error(CoreLogTags.TASK_TAG, "Task $name failed", e)
            sender.fail()
        }
    }
}
