/*
 * Adapts Glide's request outcome to the billboard's optional image callbacks, either of which may
 * be null.
 */
package ir.tapsell.mediation.billboard

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideRequestListener(
    val loadedCallback: ShowImageViewAction?,
    val errorCallback: ImageLoadErrorHandler?
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // A null GlideException is replaced by a generic Exception, so the error callback always
        // receives a non-null error.
        errorCallback?.invoke(e ?: Exception("failed without information"))
        // Returning false leaves the failure unconsumed, so Glide still handles the target as
        // usual, for example by showing an error drawable.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        loadedCallback?.invoke()
        // Returning false lets Glide set the drawable on the target itself.
        return false
    }
}
