package ir.tapsell.clock

/**
 * Told of each NTP synchronization with a host: its start, its success (with the exchange's
 * duration in ms) or its failure.
 */
interface SyncEvents {
    fun onSyncStart(host: String)
    fun onSyncSuccess(value: Long)
    fun onSyncFailure(host: String, throwable: Throwable)
}
