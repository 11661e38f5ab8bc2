/*
 * Drives two activities through resumes and pauses and checks the session flow's list of
 * activities, the time recorded for the first, and the session number. It then pauses an activity
 * that is not the last one resumed. That pause still ends the active state and enqueues the
 * session-end detector task.
 */
package ir.tapsell.session

import android.app.Activity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ir.tapsell.session.tasks.SessionEndDetectorTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class SessionFlowTest {
    /**
     * Two separate classes give the flow's entries the distinct names "FirstActivity" and
     * "SecondActivity".
     */
    class FirstActivity : Activity()
    class SecondActivity : Activity()

    @Test
    fun theFlowListsEachActivityOnceWithItsTimeAndAStrayPauseStillEndsTheActiveState() {
        val context = LibraryStart.start()
        val flow = SessionFlowHolder.instance!!
        fun settled(names: List<String>, active: Boolean) =
            LibraryStart.settle(until = { flow.activities.map { it.name } == names && flow.isSessionActive.value == active })

        val first = Robolectric.buildActivity(FirstActivity::class.java).setup()
        settled(listOf("FirstActivity"), true)
        /**
         * The sleep makes FirstActivity's recorded duration at least 100 ms, which is checked
         * below.
         */
        Thread.sleep(100)
        first.pause()
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup()
        /**
         * Pausing and resuming SecondActivity again adds no new entry, so the list still ends with
         * a single "SecondActivity".
         */
        second.pause()
        second.resume()
        settled(listOf("FirstActivity", "SecondActivity"), true)
        assertEquals(listOf("FirstActivity", "SecondActivity"), flow.activities.map { it.name })
        assertTrue(flow.activities.first().duration >= 100)
        /**
         * Still the first session, numbered 0.
         */
        assertEquals(0, flow.sessionIdProvider.sessionNumber)

        // SecondActivity is not the last one resumed: its pause is an error, yet the session goes inactive.
        first.resume()
        /**
         * Resuming FirstActivity after SecondActivity appends a new entry for it.
         */
        settled(listOf("FirstActivity", "SecondActivity", "FirstActivity"), true)
        second.pause()
        fun endTask() = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWork(SessionEndDetectorTask.Options.getTaskTag()).get().lastOrNull()?.state
        /**
         * The pause has to turn the session inactive and also leave the end-detector task
         * enqueued.
         */
        LibraryStart.settle(until = { flow.isSessionActive.value == false && endTask() == WorkInfo.State.ENQUEUED })
        assertEquals(false, flow.isSessionActive.value)
        assertEquals(WorkInfo.State.ENQUEUED, endTask())
    }
}
