/*
 * Defines the progress element of a billboard ad. createView builds either an indeterminate shape
 * or a progress bar. The bar's value comes from the per-ad relay in progressNotifier. appear and
 * disappear switch visibility on whichever view was built. Pausing, resuming, constraints and
 * release do nothing here.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Shows playback progress; an indeterminate element draws a ShapedBackgroundView, while any other
 * element draws a ProgressView fed by this ad's progress relay.
 */
class ProgressBillboard(
    tag:String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    enabled:Boolean,
    onClick: OnClick,
    val progressColor: Int,
    val trackColor: Int,
    val indeterminate: Boolean,
    val horizontal: Boolean,
    val fill: Boolean
):AdElement(
    AdElement.ElementType.Progress,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    enabled,
    onClick
){
    /**
     * This is read only in createView for elements that are not indeterminate; reading it before
     * it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var progressNotifier: AdStateBinder

    init {
        // inject
        billboardComponent.setStateHandler(this)
    }

    override fun pause() {}

    override fun resume() {}

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {

    }

    override fun createView(context: Context): View {

        // The indeterminate view uses only the direction and progress color; it gets no track
        // color, fill or progress subscription.
        if(indeterminate) {
            return ShapedBackgroundView(context).also {
                it.horizontal = horizontal
                it.color = progressColor
            }
        }

        return ProgressView(context).also{
            it.horizontal = horizontal
            it.progressColor = progressColor
            it.trackColor = trackColor
            it.fill = fill
            it.min = 0f
            // The range 0 to 100 matches the percentage set below. For example, position 30 of
            // duration 120 gives 30*100/120 = 25. A duration of zero or less gives 0, so nothing
            // is divided by zero.
            it.max = 100f

            // one relay per ad, created on first use
            progressNotifier.elementsById.forAd(adId).waitFor { progress: Player.PlaybackProgress ->
                it.progress =if(progress.duration>0) {
                    ((progress.position*100) / progress.duration).toFloat()
                }else 0f
            }
        }
    }

    /**
     * Only one of the two casts matches the built view. onAppeared is called right away, with no
     * animation or wait.
     */
    override fun appear(context: Context, onAppeared: () -> Unit) {
        (view as? ProgressView)?.visible = true
        (view as? ShapedBackgroundView)?.visible = true
        onAppeared.invoke()
    }

    /**
     * Unlike appear, this takes no completion callback.
     */
    override fun disappear() {
        (view as? ProgressView)?.visible = false
        (view as? ShapedBackgroundView)?.visible = false
    }

    override fun release() {

    }

}
