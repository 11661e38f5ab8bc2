package app.device

/**
 * The Google advertising id and whether the user limited ad tracking.
 */
class AdvertisingInfo(private val id: String, private val limitAdTracking: Boolean) {
    fun advertisingId(): String = id

    fun isLimitAdTrackingEnabled(): Boolean = limitAdTracking
}
