/*
 * Uploads callback reports held by the billboard component's ad provider to the event API and
 * passes the overall outcome to the given ReportSender. Stored reports are split into chunks, and
 * each chunk is sent as its own request. All requests share one RetryCallback sized to the chunk
 * count, which is wired to a CallbackReportResultHandler around the sender. For each request, the
 * success callback is built from CallbackReportsSentAction and RemoveItemsAction, and the failure
 * callback wraps IndexUpdateAction. Both carry the chunk's position. The options run the task once
 * on a connected network and keep a pending run instead of adding another.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.runtime.ComponentRegistry2 as ComponentRegistry
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.utils.common.enqueueWithCallbacks
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.BillboardTags
import ir.tapsell.mediation.billboard.CallbackReportResultHandler
import ir.tapsell.mediation.billboard.CallbackReportsSentAction
import ir.tapsell.mediation.billboard.IndexUpdateAction
import ir.tapsell.mediation.billboard.RemoveItemsAction
import ir.tapsell.mediation.billboard.ReportFailureHandler
import ir.tapsell.mediation.billboard.ResponseBodyAction
import logging.TapsellLogger
import scheduler.ReportSender
import task.OneTimeTaskSpec as TaskOptions
import ir.tapsell.mediation.billboard.RetryCallback
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time
import kotlin.reflect.KClass

class CallbackReportPosterTask(
        context: Context,
        workerParameters: WorkerParameters
) : BasicTapsellTask("BillboardCallbackReporter", context, workerParameters) {

    /**
     * Apart from the empty case, result is never called here directly; it is reached only through
     * the CallbackReportResultHandler registered on retryCallback.
     */
    override fun doWork(result: ReportSender) {
        val billboardComponent = ComponentRegistry
                .getComponent(BillboardComponent::class.java) ?: throw TapsellException(
                "Error trying to retrieve billboard instance in callback reporter task")
        val reportQueue = billboardComponent.adProvider

        // Empty queue: succeed() is called at once, so no request is sent and no RetryCallback is
        // built.
        if (reportQueue.reportStorage.isNotEmpty()) {
            // The default is 300. chunked requires a positive size, so a configured value of 0 or
            // below throws IllegalArgumentException before any request is made.
            val chunkSize: Int = reportQueue.billboardConfig
                    .getInt("callbackReportRequestChunkCount", 300)

            // Send the queued reports in chunks, one request per chunk
            val chunks = reportQueue.reportStorage.chunked(chunkSize)
            // Example: 650 stored reports with a chunk size of 300 give chunks of 300, 300 and 50.
            // RetryCallback is then created with 3, and the requests use positions 0, 1 and 2.
            val retryCallback = RetryCallback(chunks.size)
            retryCallback.addCallback(CallbackReportResultHandler(result))

            // position links each chunk's remove action and index action to its own slot in the
            // shared retryCallback.
            chunks.forEachIndexed { position, reports ->

                val removeItemsAction = RemoveItemsAction(reportQueue, reports, retryCallback, position)

                val indexUpdateAction = IndexUpdateAction(retryCallback, position)

                // The log shows the chunk's size and its full list of reports before the request
                // is built.
                TapsellLogger.logger.log(BillboardTags.BILLBOARD_TAG, BillboardTags.EVENT_TAG, "Sending callback reports",
                        "Count" to reports.size,
                        "Reports" to reports)

                val requestEvents = reportQueue.networkCourier.eventApi.reportCallbacks(reports)

                val successActionLogger = CallbackReportsSentAction(reports, removeItemsAction)
                val failureHandler = ReportFailureHandler(indexUpdateAction)
                // Every chunk gets its own enqueue call with its own callbacks inside the loop, so
                // a failure reported for one chunk does not stop later chunks from being enqueued.
                requestEvents.enqueueWithCallbacks(ResponseBodyAction(successActionLogger), failureHandler)
            }
        } else {
            result.succeed()
        }
    }

    /**
     * Under WorkManager, KEEP leaves already enqueued unique work untouched, so scheduling again
     * while a poster run is pending adds no second run; the attempt limit is fixed at 2.
     */
    object ReportPosterOptions : TaskOptions() {
        override fun getWorkerClass(): KClass<*> {
            return CallbackReportPosterTask::class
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
            return "tapsell_billboard_callback_report_poster_task"
        }

        override fun getMaxAttempts(): Int {
            return 2
        }

        override fun getExistingWorkPolicy(): ExistingWorkPolicy {
            return ExistingWorkPolicy.KEEP
        }
    }
}
