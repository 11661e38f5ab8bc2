package ir.tapsell.core

import ir.tapsell.core.moshi.MoshiConverter
import app.runtime.SdkConfig
import runtime.SdkStorage

object SdkConfigProvider {

    private var instance: SdkConfig? = null

    fun getInstance(): SdkConfig {
        // Built on the first call; later calls return the same instance.
        if (instance == null) {
            if (MoshiHolder.instance == null) {
                MoshiHolder.instance = MoshiConverter()
            }
            val moshi = MoshiHolder.instance!!

            if (StorageHolder.instance == null) {
                if (MoshiHolder.instance == null) {
                    MoshiHolder.instance = MoshiConverter()
                }
                val storageMoshi = MoshiHolder.instance!!

                if (ContextHolder.instance == null) {
                    // Needs ConfigHolder.instance, which CoreInitializer.preInitialize sets,
                    // before the first call.
                    ContextHolder.instance = ConfigHolder.instance.context
                }
                val context = ContextHolder.instance!!

                StorageHolder.instance = SdkStorage(storageMoshi, context)
            }
            val storage = StorageHolder.instance!!

            // The config and its storage share the same converter instance.
            instance = SdkConfig(moshi, storage)
        }
        return instance!!
    }

}
