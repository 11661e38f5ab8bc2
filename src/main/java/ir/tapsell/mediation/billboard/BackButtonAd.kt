/*
 * Models an ad element tied to the device back button instead of a view, so its layout, view
 * creation and lifecycle hooks do nothing. attachClickListener registers a handler under the ad id
 * in the shared component state. That handler performs the click only once the element has
 * appeared and is visible for the current orientation.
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

class BackButtonAd(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    time: TriggerTime?,
    enabled: Boolean,
    onClick: OnClick,
) :
    AdElement(
        AdElement.ElementType.DeviceBackButton,
        tag, adId, size, position, visibility, appearTime, time, enabled, onClick
    ) {
    private val element = billboardComponent.state

    override fun applyConstraints(parentView: Context, viewSet: ConstraintSet) {
    }

    /**
     * There is nothing to show, so appearance is reported at once and callers waiting on the
     * callback can continue.
     */
    override fun appear(parentView: Context, onAppeared: () -> Unit) {
        onAppeared()
    }

    override fun resume() {
    }

    override fun disappear() {
    }

    override fun attachClickListener(parentView: Context) {
        // Reacts to the device back button only while this element is shown
        element.addToMultimap(adId) {
            if (appearanceState == AppearanceState.APPEARED && isVisibleForOrientation(
                    parentView
                )
            )
                performClick(parentView)

        }
    }

    override fun pause() {
    }

    /**
     * Null here means this element adds no view to the layout.
     */
    override fun createView(parentView: Context): View? {
        return null
    }

    override fun release() {

    }
}
