package ir.tapsell.session.tasks

import android.content.Context
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.runtime.ComponentRegistry2
import app.runtime.TaskExecutors
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.core.internal.task.CoroutineTapsellTask
import ir.tapsell.session.SessionFlow
import ir.tapsell.session.SessionLogTags
import ir.tapsell.session.SessionStop
import kotlin.coroutines.suspendCoroutine
import lifecycle.AppSessionTracker
import logging.TapsellLogger
import task.OneTimeTaskSpec
import tasks.SessionTaskCallback

/**
 * Runs once no activity has been active for the configured time (SessionEndScheduler schedules
 * it, a resume cancels it) and ends the user session: the flow is cleared, so the next resume
 * starts a new session with a new id and number.
 */
class SessionEndDetectorTask(
    context: Context,
    params: WorkerParameters,
) : CoroutineTapsellTask("SessionEndDetector", context, params) {

    lateinit var sessionFlow: SessionFlow
    lateinit var sessionTracker: AppSessionTracker

    override suspend fun perform(): Result {
        ComponentRegistry2.getComponent(SessionTaskCallback::class.java)?.injectTask(this)
            ?: throw ComponentNotAvailableException("Session")
        // On the thread that updates the session flow, so no resume or pause is handled meanwhile.
        return suspendCoroutine { continuation ->
            TaskExecutors.executeDefault { continuation.resumeWith(runCatching { endSession() }) }
        }
    }

    private fun endSession(): Result {
        if (sessionTracker.isAppActive() || sessionFlow.activities.isEmpty()) return Result.Success
        val activities = ArrayList(sessionFlow.activities)
        val ids = sessionFlow.sessionIdProvider
        val stop = SessionStop(ids.sessionId, ids.sessionNumber, activities, activities.sumOf { it.duration })
        TapsellLogger.info(SessionLogTags.FLOW, "User session ended", "Session" to stop)
        sessionFlow.activities.clear()
        ids.isNewSession = true
        sessionFlow.sessionEndState.set(true)
        return Result.Success
    }

    object Options : OneTimeTaskSpec() {
        override fun getWorkerClass() = SessionEndDetectorTask::class
        override fun getTaskTag(): String = "tapsell_session_end_detector"
        override fun getNetworkType(): NetworkType = NetworkType.NOT_REQUIRED
    }
}
