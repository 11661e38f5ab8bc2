package ir.tapsell.mediation

import android.content.Context
import android.provider.Settings
import ir.tapsell.clock.TapsellClock
import java.util.TimeZone

/**
 * Reads the device's time settings and the trusted clock's times, as report requests send them.
 */
class DeviceTimeProvider(private val context: Context, private val clock: TapsellClock) {
    fun settings(): DeviceTimeInfo = DeviceTimeInfo(
        trustedTime = clock.getTrustedTimeMs(),
        ntpTime = clock.getNtpTimeMs(),
        timezone = TimeZone.getDefault().id,
        autoTime = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1,
        autoTimezone = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1,
    )
}
