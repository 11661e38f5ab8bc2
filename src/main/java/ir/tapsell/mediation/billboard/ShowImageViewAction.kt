/*
 * Clears the image view's placeholder when run as the image load's success action.
 */
package ir.tapsell.mediation.billboard

import android.widget.ImageView

class ShowImageViewAction(private val imageView: ImageView) : () -> Unit {
    override fun invoke() {
        imageView.clearPlaceholder()
    }

}
