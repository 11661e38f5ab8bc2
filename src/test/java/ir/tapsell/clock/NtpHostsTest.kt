/*
 * Starts the clock with an unsynchronized server first and a good one second. It checks that the
 * bad server is asked only once and that the time used carries the good server's 90 s offset,
 * within 1 s.
 */
package ir.tapsell.clock

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.NtpResponder
import standin.NtpResponder.Answer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class NtpHostsTest {
    @Test
    fun theNextHostIsAskedWhenOneFails() {
        NtpResponder(0, "127.0.0.2").answer(Answer.UNSYNCHRONIZED).start().use { bad ->
            NtpResponder(90_000).start().use { good ->
                val clock = startClock(bad.host(), good.host())
                LibraryStart.settle(until = { clock.getNtpTimeMs() != null })
                assertEquals(1, bad.requests())
                assertEquals(90_000.0, (clock.getNtpTimeMs()!! - System.currentTimeMillis()).toDouble(), 1000.0)
            }
        }
    }
}
