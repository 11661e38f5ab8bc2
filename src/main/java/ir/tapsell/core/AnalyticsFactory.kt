/*
 * Builds the ApiClient once and caches it in analyticsInstance, first filling each shared holder
 * it needs (FileStorage, CacheStore, ApplicationInfo, Storage) when that holder is still empty.
 * ServiceContainer reads the same holders, so whichever side runs first creates the instances both
 * then reuse. The context comes from ConfigHolder.config on demand, so ConfigHolder.config must be
 * set before the first call unless AppContextHolder.context already is.
 */
package ir.tapsell.core

import app.api.ApiClient
import app.device.ApplicationInfo
import app.device.CacheStore
import app.device.FileStorage
import app.device.Storage

/**
 * Lazily creates the [ApiClient] singleton from the device stores and the
 * application context, creating each of those on first use.
 */
internal object AnalyticsFactory {
    /**
     * Stays null until the first getAnalytics call; if it is assigned directly, getAnalytics
     * returns that value instead of building one.
     */
    var analyticsInstance: ApiClient? = null

    fun getAnalytics(): ApiClient {
        if (analyticsInstance == null) {
            if (ClockHolder.clock == null) {
                if (AppContextHolder.context == null) AppContextHolder.context = ConfigHolder.config!!.context
                ClockHolder.clock = FileStorage(AppContextHolder.context!!)
            }
            val fileStorage = ClockHolder.clock!!
            if (ExecutorHolder.executor == null) {
                if (AppContextHolder.context == null) AppContextHolder.context = ConfigHolder.config!!.context
                ExecutorHolder.executor = CacheStore(AppContextHolder.context!!)
            }
            val cacheStore = ExecutorHolder.executor!!
            if (DependencyHolder.dependency == null) {
                if (AppContextHolder.context == null) AppContextHolder.context = ConfigHolder.config!!.context
                DependencyHolder.dependency = ApplicationInfo(AppContextHolder.context!!)
            }
            val preferenceStore = DependencyHolder.dependency!!
            if (LoggerHolder.logger == null) {
                if (AppContextHolder.context == null) AppContextHolder.context = ConfigHolder.config!!.context
                val storageContext = AppContextHolder.context!!
                if (DependencyHolder.dependency == null) {
                    if (AppContextHolder.context == null) AppContextHolder.context = ConfigHolder.config!!.context
                    DependencyHolder.dependency = ApplicationInfo(AppContextHolder.context!!)
                }
                // Storage receives the same cached ApplicationInfo instance that is later passed
                // to ApiClient as preferenceStore.
                LoggerHolder.logger = Storage(storageContext, DependencyHolder.dependency!!)
            }
            val storage = LoggerHolder.logger!!
            if (AppContextHolder.context == null) AppContextHolder.context = ConfigHolder.config!!.context
            analyticsInstance = ApiClient(
                fileStorage, cacheStore, preferenceStore,
                storage, AppContextHolder.context!!
            )
        }
        return analyticsInstance!!
    }
}
