/*
 * Holds one nullable APK version value.
 */
package ir.tapsell.core

data class MobileServicesInfo(
    val apkVersion: Long?,
)
