/*
 * Shows an ad element as an ImageView whose picture is fetched by URL through the injected image
 * loader. createView builds the view, applies the scale type, optional shape clipping and
 * placeholder, and then starts the load. The success action and the error handler both clear the
 * placeholder, and the error handler also reports a show failure. release cancels that load by
 * URL.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animateViews
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * An image element. It has no playback, so disappear, pause and resume do nothing, and appear completes
 * at once.
 */
class ImageBillboardAd(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    time: TriggerTime?,
    isClosable: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val url: String,
    val contentScale: ImageScaleType,
    val shape: Shape?,
    val placeholder: Placeholder?,
) : AdElement(
    type = AdElement.ElementType.Image,
    tag = tag,
    adId = adId,
    size = size,
    position = position,
    visibility = visibility,
    appearTime = appearTime,
    disappearTime = time,
    mandatory = isClosable,
    onClick = onClick,
    appearAnimations = appearAnimations
) {
    /**
     * Must be assigned before createView or release runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader2

    init {
        billboardComponent.setCallback(this)
    }

    override fun release() {
        imageLoader.cancelRequest(url)
        view?.clearPlaceholder()
    }

    override fun applyConstraints(
        context: Context,
        constraintSet: ConstraintSet
    ) {

    }

    override fun appear(
        context: Context,
        onAppeared: () -> Unit
    ) {
        // onAppeared fires before the appear animations start, and it also fires when no view
        // exists yet, in which case nothing animates.
        onAppeared()
        view?.let { animateViews(it, appearAnimations) }
    }

    override fun disappear() {

    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun createView(context: Context): View {
        return ImageView(context).apply {
            // Each ImageScaleType maps to the ImageView.ScaleType of the same name.
            when (contentScale) {
                ImageScaleType.FIT_XY -> {
                    scaleType = ImageView.ScaleType.FIT_XY
                }
                ImageScaleType.FIT_CENTER -> {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                ImageScaleType.CENTER_CROP -> {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }

            // Clipping to the outline makes the image follow the shape's outline instead of its
            // rectangular bounds.
            if (shape != null) {
                outlineProvider = ShapeOutlineProvider(this, shape)
                clipToOutline = true
            }

            // The placeholder is set before the load starts, so it stays visible until the load
            // succeeds or fails.
            if (placeholder != null) {
                applyPlaceholder(placeholder)
            }

            imageLoader.loadImage(
                this,
                url,
                ShowImageViewAction(this),
                ImageLoadErrorHandler(
                    imageAd = this@ImageBillboardAd,
                    imageView = this
                )
            )
        }
    }
}
