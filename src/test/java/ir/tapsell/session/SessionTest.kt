/*
 * Starts the library with one activity and follows a session through pauses. A short pause
 * enqueues the session-end task and the next resume cancels it, keeping the session id. When the
 * task's delay is marked as met, the session ends and its activity list empties. The following
 * resume then starts a second session with a new id and a count of 2.
 */
package ir.tapsell.session

import android.app.Activity
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tapsell.sentry.ReportCollectorHolder
import ir.tapsell.session.tasks.SessionEndDetectorTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private lateinit var context: Context
    /**
     * These getters read the holders on each use, since the instances exist only after
     * LibraryStart.start.
     */
    private val flow get() = SessionFlowHolder.instance!!
    /**
     * The session count is read from the report collector's "Session Count" entry.
     */
    private val sessionCount get() = ReportCollectorHolder.instance!!.collect()["Session Count"]

    private fun endTasks(): List<WorkInfo> = WorkManager.getInstance(context)
        .getWorkInfosForUniqueWork(SessionEndDetectorTask.Options.getTaskTag()).get()

    /**
     * This picks the end task still waiting to run, or null once it is cancelled or has run.
     */
    private fun pendingEndTask() = endTasks().firstOrNull { it.state == WorkInfo.State.ENQUEUED }

    @Test
    fun aSessionIsKeptAcrossAShortPauseAndEndedAfterTheTriggerTime() {
        context = LibraryStart.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        LibraryStart.settle(until = { flow.isSessionActive.value == true })
        assertEquals(listOf("Activity"), flow.activities.map { it.name })
        assertEquals(1, sessionCount)
        val firstId = flow.sessionIdProvider.sessionId

        activity.pause()
        LibraryStart.settle(until = { pendingEndTask() != null })
        activity.resume()
        LibraryStart.settle(until = { pendingEndTask() == null })
        // Only one end task was ever enqueued, and the resume cancelled it.
        assertEquals(listOf(WorkInfo.State.CANCELLED), endTasks().map { it.state })
        assertEquals(firstId, flow.sessionIdProvider.sessionId)

        activity.pause()
        LibraryStart.settle(until = { pendingEndTask() != null })
        // settle does not lift initial delays, so marking the delay as met stands in for the
        // trigger time passing.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(pendingEndTask()!!.id)
        LibraryStart.settle(until = { flow.sessionEndState.value == true })
        // Ending the session clears its recorded activities.
        assertEquals(emptyList<SessionActivity>(), flow.activities.toList())

        activity.resume()
        LibraryStart.settle(until = { flow.isSessionActive.value == true })
        assertEquals(2, sessionCount)
        // The resume after the end starts a new session with a new id.
        assertNotEquals(firstId, flow.sessionIdProvider.sessionId)
    }
}
