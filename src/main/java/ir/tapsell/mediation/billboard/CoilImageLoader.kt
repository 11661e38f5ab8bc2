package ir.tapsell.mediation.billboard

import android.content.Context
import android.os.Build
import android.widget.ImageView
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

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
            // The request's listener, not the job: Coil cancels a job whose view is not yet
            // attached and runs the request again on attach. A failure's ErrorResult is the cause.
            .listener(onSuccess = { _, _ -> completionHandler(null) }, onError = { _, result -> completionHandler(result.throwable) })
            .build()
        imageLoader.enqueue(request)
    }

    override fun cancelRequest(url: String) {
        // Requests are not cancelled.
    }
}
