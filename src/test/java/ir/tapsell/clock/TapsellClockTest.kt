/*
 * Checks that the clock's NTP time is the local time plus the responder's 90,000 ms offset, within
 * a second, and that this setup gives no trusted time.
 */
package ir.tapsell.clock

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.NtpResponder
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class TapsellClockTest {
    @Test
    fun ntpTimeIsTheRespondersTimeWithItsOffsetAndTrustedTimeIsAbsent() {
        NtpResponder(90_000).start().use { responder ->
            val clock = startClock(responder.host())
            LibraryStart.settle(until = { clock.getNtpTimeMs() != null })
            assertEquals(90_000.0, (clock.getNtpTimeMs()!! - System.currentTimeMillis()).toDouble(), 1000.0)
            assertNull(clock.getTrustedTimeMs())
        }
    }
}
