/*
 * Downloads an image with OkHttp on an IO coroutine and shows it in an ImageView on the main
 * thread, as an animated GIF when the bytes decode as one and as a bitmap otherwise. A concurrent
 * map keyed by URL holds each running call. A second load of a URL that is already running is
 * dropped, and cancelRequest finds the call through this map. The entry is removed when the
 * download ends or is cancelled, so the URL can be loaded again.
 */
package ir.tapsell.mediation.billboard.imageloader

import logging.TapsellLogger as Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.graphics.BitmapFactory
import android.widget.ImageView
import ir.tapsell.core.CoreLogTags
import ir.tapsell.core.network.NoStandardHeaders
import ir.tapsell.mediation.billboard.ImageLoadErrorHandler
import ir.tapsell.mediation.billboard.ImageLoader2
import ir.tapsell.mediation.billboard.ShowImageViewAction
import ir.tapsell.mediation.billboard.executeAwait
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.droidsonroids.gif.GifDrawable

internal class BasicImageLoader(
    okHttpClient: OkHttpClient,
) : ImageLoader2 {
    private val client = okHttpClient
    /**
     * With SupervisorJob, one failed download does not cancel the scope or the other downloads
     * running in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val pendingCalls = ConcurrentHashMap<String, Call>()

    override fun loadImage(imageView: ImageView, url: String, action: ShowImageViewAction?,
                           errorHandler: ImageLoadErrorHandler?) {
        // A blank URL is ignored without calling the error handler.
        if (url.isBlank()) {
            return
        }
        val call = client.newCall(
            Request.Builder()
                .url(url)
                .tag(NoStandardHeaders::class.java, NoStandardHeaders())
                .build(),
        )
        // The call is built before this check, but only the call that wins putIfAbsent ever runs;
        // a losing call is dropped unexecuted and its callbacks never fire.
        if (pendingCalls.putIfAbsent(url, call) != null) {
            Logger2.warn(CoreLogTags.getTapsellTag(),
                "A download for the provided image url was already running.")
            return
        }
        Logger2.debug(CoreLogTags.getTapsellTag(),
            "Starting to download an image.")
        scope.launch {
            val result = call.executeAwait()
            val error = result.exceptionOrNull()
            if (error != null) {
                Logger2.error(CoreLogTags.getTapsellTag(),
                    "Unable to fetch image from network.", error, "Url" to url)
                withContext(Dispatchers.Main) { errorHandler?.invoke(error) }
            } else {
                val responseBody = result.getOrThrow()
                Logger2.debug(CoreLogTags.getTapsellTag(),
                    "Image loaded from network successfully.",
                    "Url" to url)
                // A body that cannot be read fails the download: the URL is freed for a later load
                // and the error handler runs, as for a failed call.
                val byteArray = runCatching { responseBody.bytes() }.getOrElse { readError ->
                    pendingCalls.remove(url, call)
                    withContext(Dispatchers.Main) { errorHandler?.invoke(readError) }
                    return@launch
                }
                // Try the bytes as an animated GIF first, otherwise fall back to a plain bitmap
                val drawable = kotlin.runCatching {
                    GifDrawable(byteArray)
                }.getOrNull()
                if (drawable == null) {
                    val bitmap = BitmapFactory.decodeStream(
                        ByteArrayInputStream(byteArray)
                    )
                    // The view and both callbacks are touched only on the main thread, while
                    // fetching and decoding stay on IO.
                    withContext(Dispatchers.Main) {
                        imageView.setImageBitmap(bitmap)
                        action?.invoke()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        imageView.setImageDrawable(drawable)
                        action?.invoke()
                    }
                }
            }
            // This removes the entry only while it still maps to this call, so a newer load of the
            // same URL is left alone.
            pendingCalls.remove(url, call)
        }
    }

    override fun cancelRequest(url: String) {
        pendingCalls[url]?.cancel()
        // Removal goes by URL alone, so a new load of the URL can start right after cancelling.
        pendingCalls.remove(url)
    }
}
