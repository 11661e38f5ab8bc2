/*
 * Exposes the given ClockCacheStorage as the NTP sync-response cache repository.
 */
package ir.tapsell.clock

class TapsellClockProvider(
    syncResponseCacheStorage: ClockCacheStorage,
) {
    val ntpCacheRepository = syncResponseCacheStorage
}
