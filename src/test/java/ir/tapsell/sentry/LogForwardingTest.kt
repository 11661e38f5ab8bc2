package ir.tapsell.sentry

import logging.TapsellLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SentryEndpoints
import standin.StandInServer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class LogForwardingTest {
    private val server = StandInServer().start()

    @Test
    fun anErrorReachesTheServerAsAnEnvelopeWithItsOwnLevelMessageAndException() {
        // With a WARN threshold, an error is above the level and is sent.
        startWithSentry(server, mapOf("sentryLogLevel" to "WARN"))
        TapsellLogger.error("Test", "Ad failed", IllegalStateException("outer", RuntimeException("inner")), "Zone" to "z1")
        LibraryStart.settle(10_000) { "Ad failed" in messages(server) }

        // Each envelope is read as envelope header, item header and event; the event is picked by
        // message because the library may report its own logs too.
        val (header, itemHeader, event) = SentryEndpoints.envelopes(server).single { it[2].getString("message") == "Ad failed" }
        assertEquals("test-dsn", header.getString("dsn"))
        assertEquals("event", itemHeader.getString("type"))
        assertEquals("error", event.getString("level"))
        assertEquals("z1", event.getJSONObject("extra").getString("Zone"))
        val exceptions = event.getJSONObject("exception").getJSONArray("values")
        // The outer exception is at index 0 and its cause follows at index 1.
        assertEquals("java.lang.IllegalStateException", exceptions.getJSONObject(0).getString("type"))
        assertEquals("outer", exceptions.getJSONObject(0).getString("value"))
        assertEquals("inner", exceptions.getJSONObject(1).getString("value"))
    }
}
