/*
 * Calls a URL taken from the worker's input data and, when input flags ask for it, queues a report
 * of whether that call succeeded. perform first passes this task to the billboard component
 * through runCallbackTask, and only after that reads the lateinit networkCourier and
 * callbackReporter. A failed call saves its exception message in errorMessage and asks for a
 * retry, and reportFailure later puts that message into the failure report. The options take the
 * attempt limit from the caller. They append new calls after pending ones of the same unique work.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.runtime.ComponentRegistry2 as ComponentRegistry
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.BillboardRepository
import ir.tapsell.mediation.billboard.CallbackReportQueue
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import task.OneTimeTaskSpec as TaskOptions
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time
import kotlin.reflect.KClass

internal class CallbackCallerTask(context: Context, workerParameters: WorkerParameters) :
        CoroutineTapsellTask("BillboardCallbackCaller", context, workerParameters) {
    /**
     * Nothing in this class assigns this field; perform reads it only after runCallbackTask(this),
     * and reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var networkCourier: BillboardRepository
    lateinit var callbackReporter: CallbackReportQueue
    /**
     * Holds the message of the last failed URL call for reportFailure; it stays null if no call
     * failed or the exception carried no message.
     */
    var errorMessage: String? = null

    override suspend fun perform(): CoroutineTapsellTask.Result {
        val billboardInstance = ComponentRegistry
                .getComponent(BillboardComponent::class.java) ?: throw TapsellException(
                "Error trying to retrieve billboard instance in callback caller task")
        billboardInstance.runCallbackTask(this)
        // Without a URL the task fails at once, with no network call and no success report.
        val url =
                inputData.getString("input-data-url")
                        ?: return CoroutineTapsellTask.Result.Failure
        // Any exception captured in the returned Result makes this attempt Retry rather than
        // Failure.
        networkCourier.callUrl(url).exceptionOrNull()?.let {
            errorMessage = it.message
            return CoroutineTapsellTask.Result.Retry
        }
        // apply returns Success in every case; the success report is queued only when the success
        // flag is true and both the ad id and the tag are present.
        return CoroutineTapsellTask.Result.Success.apply {
            if (!inputData.getBoolean("input-data-success-report", false)) return@apply
            if (inputData.getString("input-data-ad-id") == null ||
                    inputData.getString("input-data-tag") == null) return@apply
            callbackReporter.enqueueReport(UrlCallbackReport(inputData.getString("input-data-ad-id")!!, inputData.getString("input-data-tag")!!, true)
            )
        }
    }

    /**
     * A report with success false and the saved errorMessage is queued only when the failure flag
     * is set and both ad id and tag exist; when the flag is off, it returns before
     * callbackReporter is read.
     */
    override fun reportFailure() {
        if (!inputData.getBoolean("input-data-failure-report", false)) return
        if (inputData.getString("input-data-ad-id") == null ||
                inputData.getString("input-data-tag") == null) return
        callbackReporter.enqueueReport(
                UrlCallbackReport(inputData.getString("input-data-ad-id")!!, inputData.getString("input-data-tag")!!, false, errorMessage))
    }

    /**
     * retryCount is used as the attempt limit as given. APPEND_OR_REPLACE queues the call after
     * pending work of the same unique name, or starts fresh if that chain failed or was cancelled.
     */
    data class Options(val retryCount: Int) : TaskOptions() {
        override fun getWorkerClass(): KClass<*> {
            return CallbackCallerTask::class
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
            return "tapsell_billboard_callback_caller_task"
        }

        override fun getMaxAttempts(): Int {
            return retryCount
        }

        override fun getExistingWorkPolicy(): ExistingWorkPolicy {
            return ExistingWorkPolicy.APPEND_OR_REPLACE
        }
    }
}
