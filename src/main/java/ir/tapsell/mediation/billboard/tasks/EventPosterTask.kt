/*
 * Sends events stored by the billboard component's event bus to the event API in chunks and passes
 * the combined outcome to the ReportSender. One RetryCallback, sized to the number of chunks,
 * feeds an EventSendResultHandler wrapped around the sender. For each chunk, the success callback
 * is built from EventsSentLogger and RemoveSentEventsAction, and the failure callback wraps
 * NotifyIndexAction, both tied to that chunk's position. When storage is empty, the sender is told
 * of success at once. The options take the attempt limit from the caller and keep any pending run.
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
import ir.tapsell.mediation.billboard.EventSendResultHandler
import ir.tapsell.mediation.billboard.EventsSentLogger
import ir.tapsell.mediation.billboard.NotifyIndexAction
import ir.tapsell.mediation.billboard.RemoveSentEventsAction
import ir.tapsell.mediation.billboard.ResponseBodyAction
import ir.tapsell.mediation.billboard.SendEventsFailureHandler
import logging.TapsellLogger
import scheduler.ReportSender
import task.OneTimeTaskSpec as TaskOptions
import ir.tapsell.mediation.billboard.RetryCallback
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time
import kotlin.reflect.KClass

class EventPosterTask(
        context: Context,
        workerParameters: WorkerParameters
) : BasicTapsellTask("BillboardEventPoster", context, workerParameters) {

    /**
     * doWork does not wait for the requests; outside the empty case, result is reached only
     * through the EventSendResultHandler on retryCallback.
     */
    override fun doWork(result: ReportSender) {
        val tapsellInstance = ComponentRegistry
                .getComponent(BillboardComponent::class.java) ?: throw TapsellException(
                "Error trying to retrieve billboard instance in event poster task")
        val eventTracker = tapsellInstance.eventBus

        // Nothing stored: succeed() is called at once, and no request or RetryCallback is created.
        if (eventTracker.eventStorage.isNotEmpty()) {
            // The default is 300. A configured value of 0 or below makes chunked throw
            // IllegalArgumentException, so no request is sent.
            val chunkSize: Int = eventTracker.billboardConfig.getInt("eventRequestChunkCount", 300)

            // Send the stored events in chunks, one request per chunk
            val chunks = eventTracker.eventStorage.chunked(chunkSize)
            // Example: 301 events with the default size make chunks of 300 and 1, so RetryCallback
            // gets 2 and the requests use positions 0 and 1.
            val retryCallback = RetryCallback(chunks.size)
            retryCallback.addCallback(EventSendResultHandler(result))

            // Each chunk builds its own RemoveSentEventsAction and NotifyIndexAction with its
            // index, so the results of different chunks land in separate slots of the one
            // retryCallback.
            chunks.forEachIndexed { position, events ->

                val removeSentEventsAction = RemoveSentEventsAction(eventTracker, events, retryCallback, position)

                val indexUpdateAction = NotifyIndexAction(retryCallback, position)

                // The count is grouped by event class: two events of one class and one of another
                // log as a map from each simple class name to 2 and 1. Size is the length of the
                // chunk's JSON as produced by eventListAdapter.
                TapsellLogger.logger.log(BillboardTags.BILLBOARD_TAG, BillboardTags.EVENT_TAG, "Sending events",
                        "Count" to events.groupBy { it::class.simpleName }.mapValues { it.value.size },
                        "Events" to events,
                        "Size" to eventTracker.eventListAdapter.value.toJson(events).length)

                val requestEvents = eventTracker.networkCourier.eventApi.sendEvents(events)

                val successActionLogger = EventsSentLogger(events, removeSentEventsAction)
                val failureHandler = SendEventsFailureHandler(indexUpdateAction)
                // One enqueue call is made per chunk, each with its own success and failure
                // actions, so chunks are sent independently of each other's outcome.
                requestEvents.enqueueWithCallbacks(ResponseBodyAction(successActionLogger), failureHandler)
            }
        } else {
            result.succeed()
        }
    }

    /**
     * retryCount becomes the attempt limit as given; KEEP means scheduling again while a run is
     * pending keeps that run and adds no new one.
     */
    data class Options(val retryCount: Int) : TaskOptions() {
        override fun getWorkerClass(): KClass<*> {
            return EventPosterTask::class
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
            return "tapsell_billboard_event_poster_task"
        }

        override fun getMaxAttempts(): Int {
            return retryCount
        }

        override fun getExistingWorkPolicy(): ExistingWorkPolicy {
            return ExistingWorkPolicy.KEEP
        }
    }
}
