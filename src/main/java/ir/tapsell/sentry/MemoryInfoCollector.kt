/*
 * Reads the system memory totals and the low-memory flag from ActivityManager once, when
 * memoryInfo is first accessed, and keeps that result. The result is null if reading threw.
 */
package ir.tapsell.sentry

import android.app.ActivityManager
import android.content.Context
import app.device.CacheStore as DeviceInfoHelper

internal class MemoryInfoCollector(
    private val context: Context,
    private val deviceInfoHelper: DeviceInfoHelper
) {
    private val activityManager by lazy {
        context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    }

    val memoryInfo by lazy {
        return@lazy collectMemoryInfo()
    }

    private fun collectMemoryInfo(): MemoryInfo? {
        return try {
            val myMemoryInfo = ActivityManager.MemoryInfo()
            // If the service lookup returned null, this call is skipped and the record is built
            // from a MemoryInfo that was never filled in.
            activityManager?.getMemoryInfo(myMemoryInfo)
            MemoryInfo(
                total = myMemoryInfo.totalMem,
                free = myMemoryInfo.availMem,
                lowMemory = myMemoryInfo.lowMemory,
            )
        } catch (e: Exception) {
            null
        }
    }
}
