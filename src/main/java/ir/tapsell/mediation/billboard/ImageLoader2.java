/*
 * Loads an image URL into an ImageView with completion and error handlers, and cancels a request
 * by its URL.
 */
package ir.tapsell.mediation.billboard;

import android.widget.ImageView;

public interface ImageLoader2 {
    void loadImage(ImageView imageView,
                   String imageUrl,
                   ShowImageViewAction loadCompleteAction,
                   ImageLoadErrorHandler imageLoadErrorHandler);

    void cancelRequest(String imageUrl);
}
