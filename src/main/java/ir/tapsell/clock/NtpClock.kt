package ir.tapsell.clock

/**
 * The NTP time source: the last synchronized time, or null while none is usable.
 */
interface NtpClock {
    fun getTimeOrNull(): TapsellTime?

    /** Starts a synchronization now, in the background. */
    fun restartSync()
}
