/*
 * Checks that the clock gives no NTP time while its only server stays silent past the timeout or
 * answers as unsynchronized, and that a proper answer is used later. Each step sets the local
 * responder's answer, calls sync, then waits before it reads.
 */
package ir.tapsell.clock

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.NtpResponder
import standin.NtpResponder.Answer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class NtpFailureTest {
    @Test
    fun aTimeoutOrAnUnsynchronizedServerGivesNoNtpTimeUntilTheServerAnswers() {
        NtpResponder(90_000).answer(Answer.SILENT).start().use { responder ->
            val clock = startClock(responder.host())
            clock.sync()
            // Waits half a second past the request timeout, so the silent request has surely given
            // up.
            Thread.sleep(NtpDefaults.timeoutMs + 500)
            assertNull(clock.getNtpTimeMs())

            responder.answer(Answer.UNSYNCHRONIZED)
            clock.sync()
            LibraryStart.settle(until = { responder.requests() == 2 })
            // The second request has arrived, but its answer may still be in flight; the pause
            // lets it be handled before the read.
            Thread.sleep(300)
            assertNull(clock.getNtpTimeMs())

            responder.answer(Answer.TIME)
            clock.sync()
            LibraryStart.settle(until = { clock.getNtpTimeMs() != null })
            assertNotNull(clock.getNtpTimeMs())
        }
    }
}
