package ir.tapsell.clock

/**
 * A clock kept in step with NTP: [getSyncTimeMs] is the NTP time, or null while no sample is usable.
 */
interface TapsellClockSource : ClockSource {
    fun getSyncTimeMs(): Long?

    /** Starts a new synchronization. */
    fun resetSync()
}
