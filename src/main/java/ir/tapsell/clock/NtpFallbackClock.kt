/*
 * Combines NtpService and LocalClock. Sync time is null without an NTP sample, posix time falls
 * back to the local clock, and elapsed time always comes from the local clock.
 */
package ir.tapsell.clock

import ir.tapsell.clock.internal.ntp.NtpService

/**
 * Gives the NTP time when it is available and falls back to [fallbackClock] otherwise.
 */
internal class NtpFallbackClock(
    ntpService: NtpService,
    fallbackClock: LocalClock,
) : TapsellClockSource {

    val ntpClock: NtpClock = ntpService
    val fallbackClock: ClockSource = fallbackClock

    override fun getPosixTimeMs(): Long = getCurrentSample().posixTimeMs

    override fun resetSync() {
        ntpClock.restartSync()
    }

    override fun getSyncTimeMs(): Long? {
        return ntpClock.getTimeOrNull()?.posixTimeMs
    }

    override fun getElapsedTimeMs(): Long {
        return fallbackClock.getElapsedTimeMs()
    }

    /**
     * The fallback sample has a null time-since-sync, so callers can tell that it is not
     * NTP-based.
     */
    fun getCurrentSample() = ntpClock.getTimeOrNull() ?: TapsellTime(fallbackClock.getPosixTimeMs(), null)

}
