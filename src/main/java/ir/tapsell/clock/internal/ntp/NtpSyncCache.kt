/*
 * Stores one SNTP response in a ClockCacheStorage as three separate values and rebuilds it on
 * request. save writes the current time, elapsed time and offset, get reads them back and pairs
 * them with the device clock, and clear empties the storage. All three take this object's lock.
 */
package ir.tapsell.clock.internal.ntp

import ir.tapsell.clock.ClockCache
import ir.tapsell.clock.ClockCacheStorage
import ir.tapsell.clock.ClockSource
import ir.tapsell.clock.LocalClock

internal class NtpSyncCache(
    syncResponseCache: ClockCacheStorage,
    deviceClock: LocalClock
) : NtpStore {

    private val syncResponseCache: ClockCache = syncResponseCache
    private val deviceClock: ClockSource = deviceClock

    override fun save(response: SntpClient.SntpResponse) {
        synchronized(this) {
            syncResponseCache.setCachedCurrentTime(response.currentTime)
            syncResponseCache.setCachedElapsedTime(response.elapsedTime)
            syncResponseCache.setCachedOffset(response.offset)
        }
    }

    override fun clear() =
        synchronized(this) { syncResponseCache.clear() }

    // Locked as save is, so a read never sees a half-written sample (e.g. the new time with the old offset).
    @Synchronized
    override fun get(): SntpClient.SntpResponse? {
        val currentTime = syncResponseCache.getCachedCurrentTime()
        val elapsedTime = syncResponseCache.getCachedElapsedTime()
        val offset = syncResponseCache.getCachedOffset()

        // A stored elapsed time of 0 is taken to mean no sample was saved, so get returns null
        // rather than a response.
        if (elapsedTime == 0L)
            return null

        // Each rebuilt response gets the device clock passed in to this cache.
        return SntpClient.SntpResponse(currentTime, elapsedTime, offset, deviceClock)
    }
}
