/*
 * Gives the device's own wall time, and the time since boot, which keeps counting through deep
 * sleep.
 */
package ir.tapsell.clock

import android.os.SystemClock

/**
 * The device's own clock.
 */
class LocalClock : ClockSource {
    override fun getPosixTimeMs(): Long = System.currentTimeMillis()

    override fun getElapsedTimeMs(): Long = SystemClock.elapsedRealtime()
}
