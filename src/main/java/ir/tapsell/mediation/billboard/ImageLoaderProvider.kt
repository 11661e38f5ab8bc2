/*
 * Builds one shared image loader on first request from the core component's context and HTTP
 * client. It tries a Coil-backed loader first, then Glide, then a basic loader over the OkHttp
 * client, and logs only that last fallback.
 */
package ir.tapsell.mediation.billboard

import core.CoreComponent
import ir.tapsell.core.CoreLogTags
import ir.tapsell.mediation.billboard.imageloader.BasicImageLoader
import logging.TapsellLogger

internal object ImageLoaderProvider {
    /**
     * Assigning this directly skips selection, because getImageLoader builds only while it is
     * unset.
     */
    lateinit var instance: ImageLoader2

    fun getImageLoader(): ImageLoader2 {
        if (!::instance.isInitialized) {
            // Throws if the image loader module has not been initialized
            val coreComponent: CoreComponent = BillboardHandlerHolder.coreComponent
            val context = coreComponent.context
            val okHttpClient = coreComponent.okHttpClient
            val factory = ImageLoaderFactory2(context, okHttpClient)

            instance = selectImageLoader(factory)
        }
        return instance
    }

    private fun selectImageLoader(factory: ImageLoaderFactory2): ImageLoader2 {
        // A null result means that choice could not be created, and selection moves on to the next
        // one.
        var loader: ImageLoader2? =
            ImageLoaderFactory2.createImageLoader("Coil", ImageLoaderFactory(factory))
        if (loader == null) {
            loader = ImageLoaderFactory2.createImageLoader("Glide", ObjectFactory)
            if (loader == null) {
                loader = BasicImageLoader(factory.okHttpClient)
                TapsellLogger.info(
                    CoreLogTags.getTapsellTag(),
                    "Start using Basic image loader as fallback"
                )
            }
        }

        return loader
    }
}
