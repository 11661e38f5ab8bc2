/*
 * Checks that an NTP sample moves forward with Robolectric's device clock and that a read after
 * the poll interval starts a second request. With the server silent, the sample is dropped once
 * the maximum age has passed.
 */
package ir.tapsell.clock

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import standin.NtpResponder
import standin.NtpResponder.Answer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class NtpSampleAgeTest {
    @Test
    fun aSampleAgesWithTheDeviceIsRefreshedAfterThePollIntervalAndExpiresAfterTheMaxAge() {
        NtpResponder(90_000).start().use { responder ->
            val clock = startClock(responder.host())
            LibraryStart.settle(10_000) { clock.getNtpTimeMs() != null }
            val synced = clock.getNtpTimeMs()!!
            // The sync that took the sample ends just after saving it; until then a read starts none.
            LibraryStart.settle(500)

            ShadowSystemClock.advanceBy(Duration.ofMillis(NtpDefaults.syncIntervalMs))
            // Equal to the millisecond: the sample moved by exactly the time the device clock was
            // advanced.
            assertEquals(synced + NtpDefaults.syncIntervalMs, clock.getNtpTimeMs())
            LibraryStart.settle(10_000) { responder.requests() == 2 }
            assertEquals(2, responder.requests())

            responder.answer(Answer.SILENT)
            // The silent server keeps any refresh from replacing the sample, so only its age
            // decides the result.
            ShadowSystemClock.advanceBy(Duration.ofMillis(NtpDefaults.maxAgeMs))
            assertNull(clock.getNtpTimeMs())
        }
    }
}
