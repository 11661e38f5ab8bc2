/*
 * Groups device time readings, either of which may be null, with timezone settings.
 */
package ir.tapsell.mediation

data class DeviceTimeInfo(
    val trustedTime: Long?,
    val ntpTime: Long?,
    val timezone: String,
    val autoTime: Boolean,
    val autoTimezone: Boolean
)
