/*
 * Posts the figures gathered by the reporter's data collector as one INFO event named "Sentry
 * report", through the reporter of the Sentry component in the registry. doWork does not report a
 * result to the sender itself. It hands the sender to both request callbacks instead. Interval is
 * the periodic spec that schedules this worker under a fixed tag.
 */
package ir.tapsell.sentry.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.runtime.ComponentRegistry2
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.enqueueWithCallbacks
import ir.tapsell.sentry.FailureCallback
import ir.tapsell.sentry.ReportCountUpdater
import ir.tapsell.sentry.SentryComponent
import logging.LogLevel
import scheduler.ReportSender
import task.PeriodicTaskSpec

/**
 * Worker that posts the figures of every registered data source as one event.
 */
class SentryReportTask(
    context: Context,
    workerParameters: WorkerParameters,
) : BasicTapsellTask("SentryReport", context, workerParameters) {

    override fun doWork(sender: ReportSender) {
        // A missing component, or one that is not an ir.tapsell.sentry SentryComponent, ends the
        // run with a TapsellException.
        val sentryComponent = ComponentRegistry2.getComponent(sentry.SentryComponent::class.java) as? SentryComponent
            ?: throw TapsellException("Error trying to retrieve Sentry instance in sentry report task")
        val reporter = sentryComponent.reporter()
        // The sender goes to both callbacks rather than being reported here.
        reporter.eventPoster.postEvent(
            message = "Sentry report",
            logLevel = LogLevel.INFO,
            extras = reporter.reportDataCollector.collect(),
            throwable = null,
        ).enqueueWithCallbacks(ReportCountUpdater(reporter, sender), FailureCallback(sender))
    }

    /** Runs the report every [interval]. */
    class Interval(private val interval: Time) : PeriodicTaskSpec() {
        override fun getWorkerClass() = SentryReportTask::class
        /**
         * TaskScheduler also uses this tag as the unique periodic work name, so scheduling again
         * follows the spec's existing-work policy and does not add a second copy.
         */
        override fun getTaskTag() = "tapsell_sentry_report"
        /**
         * Passed to PeriodicWorkRequest.Builder as the repeat interval, and WorkManager raises it
         * to its minimum when it is shorter.
         */
        override fun getRepeatInterval() = interval
    }
}
