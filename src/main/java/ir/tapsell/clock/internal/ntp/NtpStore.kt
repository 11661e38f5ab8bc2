package ir.tapsell.clock.internal.ntp

/**
 * Keeps the last successful NTP sample.
 */
internal interface NtpStore {
    fun save(response: SntpClient.SntpResponse)
    fun clear()
    fun get(): SntpClient.SntpResponse?
}
