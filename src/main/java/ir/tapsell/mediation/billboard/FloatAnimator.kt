/*
 * Animates a float toward a target over 800 ms. Each frame is stored in animatedValue before the
 * view update action runs. animateTo restarts from the current animated value, so changing the
 * target mid-run continues from where it is without jumping. Asking for the same target again does
 * nothing.
 */
package ir.tapsell.mediation.billboard

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

class FloatAnimator(
    interpolator: TimeInterpolator,
    updateOnView: ZeroArgAction
) {
    constructor(updateOnView: ZeroArgAction) : this(LinearInterpolator(), updateOnView)
    var value = 0f
    var animatedValue = 0f
    val animator = ValueAnimator.ofFloat(1f).apply {
        duration = 800L
        this.interpolator = interpolator
        addUpdateListener {
            this@FloatAnimator.animatedValue = it.animatedValue as Float
            updateOnView()
        }
    }

    fun animateTo(target: Float) {
        if (target == value) return
        value = target
        if (animator.isRunning)
            animator.cancel()
        animator.run {
            setFloatValues(this@FloatAnimator.animatedValue, target)
            start()
        }
    }
}
