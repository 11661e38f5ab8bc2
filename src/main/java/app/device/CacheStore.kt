package app.device

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import java.io.File
import java.util.Locale

/**
 * The device's hardware, system and screen.
 */
class CacheStore(private val context: Context) {
    fun osVersion(): String = Build.VERSION.RELEASE ?: ""

    fun apiLevel(): Int = Build.VERSION.SDK_INT

    fun brand(): String? = Build.BRAND

    fun model(): String? = Build.MODEL

    fun manufacturer(): String? = Build.MANUFACTURER

    fun board(): String? = Build.BOARD

    fun product(): String? = Build.PRODUCT

    fun designName(): String? = Build.DEVICE

    fun displayName(): String? = Build.DISPLAY

    fun bootloader(): String? = Build.BOOTLOADER

    fun cpuAbi(): String? = Build.SUPPORTED_ABIS.firstOrNull()

    /** Whether the system is a test-keys build or has an su binary in a usual place. */
    fun isRooted(): Boolean? = runCatching {
        Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { File(it).exists() }
    }.getOrNull()

    fun language(): String = Locale.getDefault().language

    /** The screen's width and height in pixels. */
    fun screenSize(): Point = context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

    fun screenDensity(): Int = context.resources.displayMetrics.densityDpi

    fun screenLayoutSize(): Int = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
}
