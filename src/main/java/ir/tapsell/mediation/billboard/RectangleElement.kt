/*
 * Describes a solid-colored rectangle element of an ad. createView builds a FrameLayout filled
 * with backgroundColor and, when a shape is given, clipped to that shape's outline. Apart from
 * appear, which starts the appear animations, the lifecycle hooks are empty.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animateViews
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

class RectangleElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    time: TriggerTime?,
    isRepeating: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val backgroundColor: Int,
    val shape: Shape?
) :
    AdElement(
        AdElement.ElementType.Rectangle,
        tag,
        adId,
        size,
        position,
        visibility,
        appearTime,
        time,
        isRepeating,
        onClick,
        appearAnimations
    ) {


    /**
     * onAppeared runs before the animations start, so the caller is told the element appeared
     * without waiting for them; if the view has not been created yet, nothing animates.
     */
    override fun appear(context: Context, onAppeared: () -> Unit) {
        onAppeared()
        view?.let {
            animateViews(it, appearAnimations)
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {

    }

    override fun disappear() {

    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun release() {

    }

    override fun createView(context: Context): View {
        val containerFrameLayout = FrameLayout(context)
        containerFrameLayout.setBackgroundColor(backgroundColor)
        // Without a shape the background fills the view's full rectangular bounds; with one,
        // clipToOutline makes the background and any children follow the outline.
        shape?.let {

            containerFrameLayout.outlineProvider = ShapeOutlineProvider(containerFrameLayout, it)
            containerFrameLayout.clipToOutline = true

        }
        return containerFrameLayout
    }


}
