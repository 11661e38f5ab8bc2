/*
 * Loads an image URL into an ImageView with Glide. Success and failure are reported through the
 * optional callbacks by way of GlideRequestListener.
 */
package ir.tapsell.mediation.billboard

import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideImageLoader : ImageLoader2 {
    override fun loadImage(
        imageView: ImageView,
        url: String,
        loadedCallback: ShowImageViewAction?,
        errorCallback: ImageLoadErrorHandler?
    ) {
        // Glide.with(imageView) ties the request to the lifecycle of the view's host.
        Glide.with(imageView).load(url)
            .listener(
                GlideRequestListener(
                    loadedCallback,
                    errorCallback
                )
            )
            .into(imageView)
    }

    override fun cancelRequest(url: String) {

    }
}
