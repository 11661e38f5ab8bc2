/*
 * A posix time sample whose time-since-sync is null for local fallback samples.
 */
package ir.tapsell.clock

data class TapsellTime(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?,
)
