/*
 * Builds one DeviceInfoModel from four helpers: FileStorage supplies the Android and Amazon
 * identifiers, CacheStore the hardware, system and screen facts, ApplicationInfo the package name,
 * version name and build number, and Storage the advertising info and the mobile services version.
 * The platform name comes from EnvironmentHolder.current. Fields with no source here, such as
 * appSetId, imei and adjustId, are sent as null.
 */
package app.api

import android.content.Context
import app.device.ApplicationInfo
import app.device.CacheStore
import app.device.FileStorage
import app.device.Storage
import app.runtime.EnvironmentHolder
import ir.tapsell.core.network.model.DeviceInfoModel

/**
 * Gathers the device and app facts sent with the user-id request. Reads the advertising id, so it
 * must not run on the main thread.
 */
class ApiClient(
    private val fileStorage: FileStorage,
    private val cacheStore: CacheStore,
    private val applicationInfo: ApplicationInfo,
    private val storage: Storage,
    @Suppress("unused") private val context: Context,
) {
    /**
     * ApiClient keeps nothing between calls, so each call reads every fact again from its helpers.
     */
    fun getDeviceInfo(): DeviceInfoModel {
        // This may be null, and then advertisingId and limitAdTrackingEnabled are both sent as
        // null.
        val advertisingInfo = storage.advertisingInfo()
        // The size is read once, so width and height come from the same Point. For example, a
        // 1080x2340 screen gives screenWidth 1080 and screenHeight 2340.
        val screenSize = cacheStore.screenSize()
        return DeviceInfoModel(
            deviceOs = "android",
            deviceOsVersion = cacheStore.apiLevel(),
            developmentPlatform = EnvironmentHolder.current.name,
            androidId = fileStorage.deviceId(),
            appSetId = null,
            appSetScope = null,
            appVersionCode = applicationInfo.buildNumber(),
            appVersionName = applicationInfo.appVersion(),
            packageName = applicationInfo.packageName(),
            deviceBrand = cacheStore.brand(),
            deviceModel = cacheStore.model(),
            deviceLanguage = cacheStore.language(),
            advertisingId = advertisingInfo?.advertisingId(),
            limitAdTrackingEnabled = advertisingInfo?.isLimitAdTrackingEnabled(),
            deviceManufacturer = cacheStore.manufacturer(),
            deviceBoard = cacheStore.board(),
            deviceProduct = cacheStore.product(),
            deviceDesignName = cacheStore.designName(),
            deviceDisplayName = cacheStore.displayName(),
            screenLayoutSize = cacheStore.screenLayoutSize(),
            screenWidth = screenSize.x,
            screenHeight = screenSize.y,
            screenDensity = cacheStore.screenDensity(),
            faceBookAttributionId = null,
            amazonFireAdvertisingId = fileStorage.amazonAdvertisingId(),
            amazonFireLimitAdTracking = fileStorage.amazonLimitAdTracking(),
            bootloaderVersion = cacheStore.bootloader(),
            cpuAbi = cacheStore.cpuAbi(),
            imei = null,
            adjustId = null,
            gmsVersion = storage.mobileServicesInfo().apkVersion,
        )
    }
}
