package ir.tapsell.clock

/**
 * A plain clock: the wall time and the time since boot, both in milliseconds.
 */
interface ClockSource {
    fun getPosixTimeMs(): Long

    fun getElapsedTimeMs(): Long
}
