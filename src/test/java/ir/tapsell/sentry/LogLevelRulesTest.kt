/*
 * With an ERROR threshold, a warning is not sent and neither is an ERROR item flagged debugOnly.
 * An INFO item marked reportable is sent even though it is below the threshold, and so is a wtf.
 * Each sent event keeps its own level: the forced item arrives as "info" and the wtf as "fatal".
 */
package ir.tapsell.sentry

import logging.LogItem
import logging.LogLevel
import logging.TapsellLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class LogLevelRulesTest {
    private val server = StandInServer().start()

    @Test
    fun onlyForcedItemsOrItemsAtTheLevelThatAreNotDebugOnlyAreSent() {
        startWithSentry(server, mapOf("sentryLogLevel" to "ERROR"))
        TapsellLogger.warn("Test", "below the level")
        // Its level alone would pass the ERROR threshold, so only the debugOnly flag keeps it out.
        LogItem(LogLevel.ERROR).message("debug only").apply { debugOnly = true }.log()
        LogItem(LogLevel.INFO).message("forced").markReportable().log()
        TapsellLogger.wtf("Test", "above the level")
        LibraryStart.settle(10_000) { messages(server).containsAll(listOf("forced", "above the level")) }
        // An extra half second lets any wrongly sent item arrive before the two assertFalse
        // checks.
        LibraryStart.settle(500)

        assertFalse("below the level" in messages(server))
        assertFalse("debug only" in messages(server))
        // Each item keeps its own level, also a forced one below the threshold.
        assertEquals("info", events(server).single { it.getString("message") == "forced" }.getString("level"))
        assertEquals("fatal", events(server).single { it.getString("message") == "above the level" }.getString("level"))
    }
}
