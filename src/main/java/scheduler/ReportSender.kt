package scheduler

import androidx.work.ListenableWorker
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reports how a task's run ended; only the first report counts. A retry becomes a failure once
 * [maxAttempts] retries were made (a negative [maxAttempts] allows any number).
 */
class ReportSender(
    private val maxAttempts: Int,
    private val runAttemptCount: Int,
    private val onResult: (ListenableWorker.Result) -> Unit,
) {
    private val reported = AtomicBoolean(false)

    /** The run succeeded. */
    fun succeed() = report(ListenableWorker.Result.success())

    /** The run failed and should run again later. */
    fun scheduleRetry() = report(
        if (maxAttempts in 0..runAttemptCount) ListenableWorker.Result.failure() else ListenableWorker.Result.retry()
    )

    /** The run failed for good. */
    fun fail() = report(ListenableWorker.Result.failure())

    private fun report(result: ListenableWorker.Result) {
        if (reported.compareAndSet(false, true)) onResult(result)
    }
}
