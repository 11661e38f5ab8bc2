/*
 * Animates a fraction linearly over 400ms, toward 1 when expanded and toward 0 when collapsed. The
 * updater is called on each frame so the owner can redraw.
 */
package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

class FractionAnimator(updater: ZeroArgAction) {
    private val animator: ValueAnimator =
        ValueAnimator.ofFloat(1f).apply {
            duration = 400
            interpolator = LinearInterpolator()
            addUpdateListener {
                fraction = it.animatedValue as Float
                updater()
            }
        }
    var fraction = 1f
        private set

    private var expanded = true

    fun setExpanded(expanded: Boolean) {
        // A call with the current state is ignored, so a running animation is not restarted.
        if (this.expanded == expanded)
            return
        this.expanded = expanded
        animator.setFloatValues(*if (expanded) floatArrayOf(0f, 1f) else floatArrayOf(1f, 0f))
        animator.start()
    }
}
