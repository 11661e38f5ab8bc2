/*
 * Reads device identifiers from Settings.Secure. Each lookup is wrapped in runCatching, so a
 * failure gives null instead of throwing.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device's identifiers.
 */
class FileStorage(private val context: Context) {
    @SuppressLint("HardwareIds")
    fun deviceId(): String? = runCatching {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }.getOrNull()

    /** The advertising id of Amazon Fire OS devices; null elsewhere. */
    fun amazonAdvertisingId(): String? = runCatching {
        Settings.Secure.getString(context.contentResolver, "advertising_id")
    }.getOrNull()

    /**
     * Settings.Secure.getInt throws when the key is absent, so devices without this setting get
     * null.
     */
    fun amazonLimitAdTracking(): Int? = runCatching {
        Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking")
    }.getOrNull()
}
