/*
 * On a failed image load, reports a show failure for the image ad, discarding the cause, and
 * removes the view's placeholder.
 */
package ir.tapsell.mediation.billboard

import android.widget.ImageView
import ir.tapsell.core.internal.TapsellException

class ImageLoadErrorHandler(
    private val imageAd: ImageBillboardAd,
    private val imageView: ImageView
) : (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        imageAd.onShowFailure(TapsellException("Element image could not be downloaded."))
        imageView.clearPlaceholder()
    }
}
