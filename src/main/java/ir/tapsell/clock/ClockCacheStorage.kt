/*
 * Persists three cached clock values as longs under fixed keys in TapsellStorage: current time,
 * elapsed time and offset. Each getter passes 0 as its default.
 */
package ir.tapsell.clock

import app.runtime.TapsellStorage

class ClockCacheStorage(val storage: TapsellStorage) : ClockCache {
    override fun getCachedCurrentTime(): Long = storage.getLong("clock_cached_current_time", 0)

    override fun getCachedElapsedTime(): Long = storage.getLong("clock_cached_elapsed_time", 0)

    override fun getCachedOffset(): Long = storage.getLong("clock_cached_offset", 0)

    override fun setCachedCurrentTime(value: Long) = storage.putLong("clock_cached_current_time", value)

    override fun setCachedElapsedTime(value: Long) = storage.putLong("clock_cached_elapsed_time", value)

    override fun setCachedOffset(value: Long) = storage.putLong("clock_cached_offset", value)

    /**
     * Removes exactly the three keys that the setters write, so these key strings must stay in
     * step with the ones above.
     */
    override fun clear() {
        storage.remove("clock_cached_current_time")
        storage.remove("clock_cached_elapsed_time")
        storage.remove("clock_cached_offset")
    }
}
