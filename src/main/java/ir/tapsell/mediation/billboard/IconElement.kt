/*
 * An ad element that shows a tinted icon in an ImageView. It can be clipped to a shape and is
 * raised by elevation. When an alternate icon name is given, each run of the action queued in init
 * swaps the shown icon between the two names. Pause, resume, disappear and release do nothing.
 * appear reports completion at once and then starts the appear animations.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animateViews
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * An [AdElement] that shows an icon. When an alternate icon is given, every mutation of the ad
 * switches the shown icon between the two.
 */
internal class IconElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    hideTime: TriggerTime?,
    isMandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,

    internal val iconName: String,

    internal val alternateIconName: String?,

    internal val tintColor: Int,

    internal val backgroundColor: Int,

    internal val shape: Shape?,

    ) : AdElement(AdElement.ElementType.Icon, tag, adId, size, position, visibility, appearTime, hideTime, isMandatory, onClick, appearAnimations) {

    /**
     * While false, the next swap shows alternateIconName.
     */
    private var showAlternate = false

    lateinit var mutationNotifier: AdActionQueue

    init {
        // setIcon must assign mutationNotifier. The next line reads it, and reading an unassigned
        // lateinit throws.
        billboardComponent.setIcon(this)
        // The action registered here only does anything when an alternate icon exists.
        mutationNotifier.enqueueAction(adId = adId) {
            if (alternateIconName != null) {
                with(view as ImageView) {
                    // Trace: the first run sees false and shows the alternate, setting the flag
                    // true. The second run shows iconName again, and so on.
                    setImageDrawable(BillboardIcons.getIcon(context, if (showAlternate) iconName else alternateIconName))
                }
                showAlternate = !showAlternate
            }
        }
    }

    override fun pause() = Unit

    override fun appear(context: Context, onAppeared: () -> Unit) {
        // Completion is reported before the animations start, so callers do not wait for them.
        onAppeared()
        view?.let { animateViews(it, appearAnimations) }
    }

    override fun createView(context: Context): View = ImageView(context).apply {
        setColorFilter(tintColor)
        setImageDrawable(BillboardIcons.getIcon(context, iconName))
        setBackgroundColor(backgroundColor)
        // A null shape leaves apply early, so the icon keeps no outline and no clipping.
        with(shape ?: return@apply) {
            outlineProvider = ShapeOutlineProvider(this@apply, this)
            clipToOutline = true
        }
    }

    override fun disappear() = Unit

    override fun resume() = Unit

    override fun release() = Unit

    override fun applyConstraints(context: Context, set: ConstraintSet) {
        // Only the elevation is set here; the constraint set is left unchanged.
        view?.elevation = 24F
    }
}
