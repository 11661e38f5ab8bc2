/*
 * Builds one SdkConfig on the first getInstance call. Any missing shared pieces (the Moshi
 * converter, the TapsellStorage and the app context) are created on the way and kept in their
 * holders, so later callers reuse them.
 */
package ir.tapsell.core

import ir.tapsell.core.moshi.MoshiConverter
import app.runtime.SdkConfig
import app.runtime.TapsellStorage

object SdkConfigProvider {

    /**
     * Stays null until the first getInstance call; every later call returns this same instance.
     */
    private var instance: SdkConfig? = null

    fun getInstance(): SdkConfig {
        if (instance == null) {
            if (MoshiHolder.moshi == null) {
                MoshiHolder.moshi = MoshiConverter()
            }
            val moshi = MoshiHolder.moshi!!

            if (JsonHolder.json == null) {
                if (MoshiHolder.moshi == null) {
                    MoshiHolder.moshi = MoshiConverter()
                }
                val storageMoshi = MoshiHolder.moshi!!

                if (AppContextHolder.context == null) {
                    // Needs ConfigHolder.config, which CoreInitializer.preInitialize sets,
                    // before the first call.
                    AppContextHolder.context = ConfigHolder.config.context
                }
                val context = AppContextHolder.context!!

                // The storage and the config are given the same converter instance.
                JsonHolder.json = TapsellStorage(storageMoshi, context)
            }
            val storage = JsonHolder.json!!

            instance = SdkConfig(moshi, storage)
        }
        return instance!!
    }

}
