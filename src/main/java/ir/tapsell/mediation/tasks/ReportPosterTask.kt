/*
 * Uploads stored mediation reports in chunks from a WorkManager task. doWork gets reportManager
 * from AdSdkComponent. If storage is empty, the work ends at once; otherwise the reports are split
 * into chunks and one sendReport call is enqueued per chunk. A single RetryCallback, sized to the
 * chunk count, is shared by all chunks. Each chunk's ReportsClearAction and ReportRetryAction2
 * carry its index. The callback's finish handler, SendResultHandler, holds sender, so the task
 * result comes through it rather than from doWork's return.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.runtime.ComponentRegistry2
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.utils.common.enqueueWithCallbacks
import ir.tapsell.mediation.ReportFailureHandler
import ir.tapsell.mediation.ReportRetryAction2
import ir.tapsell.mediation.ReportsClearAction
import ir.tapsell.mediation.ReportsSentAction
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.ResponseBodyHandler
import ir.tapsell.mediation.SendResultHandler
import mediator.AdSdkComponent
import logging.TapsellLogger as Logger2
import scheduler.ReportSender
import task.OneTimeTaskSpec as TaskSpec
import retry.RetryCallback
import ir.tapsell.core.utils.common.Clock

class ReportPosterTask(
    context: Context,
    workerParams: WorkerParameters,
) : BasicTapsellTask("Report", context, workerParams) {

    override fun doWork(sender: ReportSender) {

        val tapsellComponent = ComponentRegistry2
        val corSdkComponent = tapsellComponent.getComponent(AdSdkComponent::class.java)

        if (corSdkComponent == null)
            throw TapsellException("Error trying to retrieve Mediator instance in report task")

        val reportManager = corSdkComponent.reportManager()

        if (!reportManager.reportStorage.isEmpty()) {

            // Chunk size comes from the config key mediationReportRequestChunkCount, with a
            // default of 5, so 12 reports give chunks of 5, 5 and 2. Kotlin's chunked throws for a
            // size of zero or less.
            val reportChunks = reportManager.reportStorage.chunked(
                reportManager.tapsellConfig.getInt("mediationReportRequestChunkCount", 5)
            )
            // The finish handler is registered before any request is enqueued, so it is in place
            // before any chunk's callback can reach retryCallback.
            val retryCallback = RetryCallback(reportChunks.size)
            retryCallback.onFinish(SendResultHandler(sender))

            reportChunks.forEachIndexed { index, reportChunk ->
                val clearAction = ReportsClearAction(
                    reportManager,
                    reportChunk,
                    retryCallback,
                    index
                )

                val retryAction = ReportRetryAction2(
                    retryCallback,
                    index,
                )

                Logger2.instance.info(
                    MediationLogTags.mediatorTag, MediationLogTags.reportTag,
                    "Sending reports",
                    "Count" to reportChunk.groupBy { it::class.simpleName }.mapValues { it.value.size },
                    "Reports" to reportChunk,
                    "Size" to reportManager.reportListAdapter.value.toJson(reportChunk).length,
                )

                // Each chunk is sent with the current clock, the device time settings and the
                // application id, and each settings field is read through its own settings() call.
                // On success, ReportsSentAction receives this chunk and its clear action; on
                // failure, the chunk's retry action is used.
                reportManager
                    .networkCourier
                    .mediationApi
                    .sendReport(
                        Clock.now(),
                        reportManager.deviceTimeProvider.settings().ntpTime,
                        reportManager.deviceTimeProvider.settings().trustedTime,
                        reportManager.deviceTimeProvider.settings().timezone,
                        reportManager.deviceTimeProvider.settings().autoTimezone,
                        reportManager.deviceTimeProvider.settings().autoTime,
                        tapsellComponent.mediationApplicationId,
                        reportChunk
                    )
                    .enqueueWithCallbacks(
                        successHandler = ResponseBodyHandler(
                            ReportsSentAction(
                                reportChunk,
                                clearAction
                            )
                        ),
                        errorActionHandler = ReportFailureHandler(retryAction)
                    )

            }

        } else {
            // With nothing to send, the task succeeds without making any network call.
            sender.succeed()
        }

    }

    object ReportPosterSpec: TaskSpec() {

        override fun getWorkerClass() = ReportPosterTask::class
        override fun getTaskTag() = "tapsell_report_poster_task"

        override fun getInitialDelay() = Clock.fromSeconds(30L)

        override fun getExistingWorkPolicy() = ExistingWorkPolicy.KEEP

        override fun getBackoffPolicy() = BackoffPolicy.EXPONENTIAL
        override fun getMaxAttempts() = 5
        override fun getNetworkType() = NetworkType.CONNECTED
    }

}
