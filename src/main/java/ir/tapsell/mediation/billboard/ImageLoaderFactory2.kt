/*
 * Runs a supplied image-loader factory and logs under the given name whether it started or failed.
 * A failing factory gives null instead of throwing.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.core.CoreLogTags as LogTags
import logging.TapsellLogger as Logger
import okhttp3.OkHttpClient

class ImageLoaderFactory2(
    val context: Context,
    val okHttpClient: OkHttpClient,

    ) {


    companion object {


        fun createImageLoader(name:String,factory:() -> ImageLoader2): ImageLoader2? {
            // runCatching catches any Throwable the factory throws, so it never reaches the
            // caller.
            val mayBeLoader = kotlin.runCatching {
                factory.invoke()
            }
            if (mayBeLoader.isSuccess) {
                Logger.debug(LogTags.utilsTag, "Start using $name for image loader")
            }
            mayBeLoader.exceptionOrNull()?.also {
                 Logger.debug(
                    LogTags.utilsTag,
                    "Failed to initialize $name image loader"
                )
            }
            // This is null exactly when the factory threw.
            return mayBeLoader.getOrNull()
        }
    }


}
