/*
 * The lowercase "error" names no level, so the threshold falls back to WTF. An error logged
 * afterwards is not sent, a wtf is sent, and the start still goes on far enough to schedule the
 * periodic report task.
 */
package ir.tapsell.sentry

import androidx.work.WorkManager
import logging.TapsellLogger
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class LogLevelFallbackTest {
    private val server = StandInServer().start()

    @Test
    fun aLevelNameThatNamesNoLevelFallsBackToWtfAndTheStartGoesOn() {
        val context = startWithSentry(server, mapOf("sentryLogLevel" to "error", "sentryReportEnabled" to true))
        TapsellLogger.error("Test", "below the level")
        TapsellLogger.wtf("Test", "at the level")
        fun work() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("tapsell_sentry_report").get().singleOrNull()
        // The wait covers both the wtf event and the unique "tapsell_sentry_report" work, since
        // either may come last.
        LibraryStart.settle(10_000) { "at the level" in messages(server) && work() != null }
        // A further half second gives a wrongly sent "below the level" event time to arrive before
        // the assertFalse below.
        LibraryStart.settle(500)

        assertTrue("at the level" in messages(server))
        assertFalse("below the level" in messages(server))
        // The periodic report is scheduled after the level is read.
        assertNotNull(work())
    }
}
