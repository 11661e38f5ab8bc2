package ir.tapsell.mediation.billboard

import android.content.Context
import android.os.Build
import android.widget.ImageView
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ErrorResult
import coil.request.ImageRequest
import kotlinx.coroutines.ExperimentalCoroutinesApi

class CoilImageLoader(context: Context) : ImageLoader2 {

    private val imageLoader = ImageLoader.Builder(context)
        .components {
            // From API 28, ImageDecoder handles animated images. Older versions fall back to
            // GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun loadImage(
        imageView: ImageView,
        url: String,
        showAction: ShowImageViewAction?,
        errorHandler: ImageLoadErrorHandler?
    ) {
        val completionHandler = CompletionHandler(showAction, errorHandler)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .build()
        // The handler runs when the job ends. A null cause calls the show action. A failure or
        // cancellation passes its throwable to the error handler.
        val job = imageLoader.enqueue(request).job
        // Coil ends a failed load normally with an ErrorResult, so its throwable is the cause then.
        job.invokeOnCompletion { completionHandler(it ?: (job.getCompleted() as? ErrorResult)?.throwable) }
    }

    override fun cancelRequest(url: String) {
        // Requests are not cancelled.
    }
}
