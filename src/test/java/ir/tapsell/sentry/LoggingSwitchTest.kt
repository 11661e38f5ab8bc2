/*
 * Sends the sentryLoggingEnabled switch through the SDK config. An error logged while it is off
 * never reaches the server, and one logged after it is back on does. Each updateConfig lets
 * listeners run for 300 ms, so every switch takes effect before the next log call.
 */
package ir.tapsell.sentry

import logging.TapsellLogger
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class LoggingSwitchTest {
    private val server = StandInServer().start()

    @Test
    fun turningLoggingOffAndOnAgainInTheConfigTakesEffect() {
        startWithSentry(server, mapOf("sentryLogLevel" to "ERROR"))
        updateConfig("sentryLoggingEnabled" to false)
        TapsellLogger.error("Test", "while off")
        updateConfig("sentryLoggingEnabled" to true)
        TapsellLogger.error("Test", "on again")
        LibraryStart.settle(10_000) { "on again" in messages(server) }
        // Waiting half a second past "on again" leaves time for a wrongly sent "while off" to
        // arrive.
        LibraryStart.settle(500)

        assertFalse("while off" in messages(server))
    }
}
