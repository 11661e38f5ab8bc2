package ir.tapsell.clock

/**
 * Where the last NTP sample is kept across restarts.
 */
interface ClockCache {
    fun getCachedCurrentTime(): Long
    fun getCachedElapsedTime(): Long
    fun getCachedOffset(): Long
    fun setCachedCurrentTime(value: Long)
    fun setCachedElapsedTime(value: Long)
    fun setCachedOffset(value: Long)
    fun clear()
}
