/*
 * The bar's center moves from -10% to 110% of the width every 800 ms. At the same time its width
 * swings between 10% and 70% of the width, taking 1000 ms each way. Each animator update
 * invalidates the drawable. draw then reads the current animated values and scales the bar
 * vertically by invalidator's fraction around the center.
 */
package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt

/**
 * A rounded bar sweeping across the bounds; both animators start at construction and repeat
 * while the drawable is visible.
 */
internal class ShimmerDrawable : Drawable() {

    /**
     * Its fraction sets the bar's height scale in draw; the lambda it gets invalidates the
     * drawable.
     */
    val invalidator = FractionAnimator { invalidateSelf() }

    @ColorInt
    var color: Int = Color.BLACK

    var visible = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Running past 0 and 1 lets the bar's center start and end outside the bounds; RESTART jumps
     * back each cycle.
     */
    private val positionAnimator = ValueAnimator.ofFloat(-0.1f, 1.1f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        duration = 800
        interpolator = LinearInterpolator()
        addUpdateListener { onPositionUpdate(this@ShimmerDrawable, it) }
        start()
    }

    private val widthAnimator = ValueAnimator.ofFloat(0.1f, 0.7f).apply {
        repeatCount = ValueAnimator.INFINITE
        // REVERSE makes the width grow and shrink instead of jumping back.
        repeatMode = ValueAnimator.REVERSE
        duration = 1000
        interpolator = LinearInterpolator()
        addUpdateListener { onWidthUpdate(this@ShimmerDrawable, it) }
        start()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean =
        super.setVisible(visible, restart).also { runWhileVisible(visible, positionAnimator, widthAnimator) }

    override fun draw(canvas: Canvas) {

        // A non-Float animated value falls back to 0.
        val progress = positionAnimator.animatedValue as? Float ?: 0F
        val widthProgress = widthAnimator.animatedValue as? Float ?: 0F

        // Example: bounds 200 wide, progress 0.5 and widthProgress 0.3 give x = 100 and width 60,
        // so the bar spans 70 to 130.
        val x = progress * bounds.width()
        val width = widthProgress * bounds.width()
        // Restoring in finally keeps the scale from reaching later drawing, even if drawing
        // throws.
        val saveCount = canvas.save()
        canvas.scale(1f, invalidator.fraction, bounds.exactCenterX(), bounds.exactCenterY())
        try {
            paint.color = color
            canvas.drawRoundRect(
                x - width / 2, bounds.top.toFloat(), x + width / 2, bounds.bottom.toFloat(),
                bounds.height() / 2.toFloat(), bounds.height() / 2.toFloat(), paint
            )
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    companion object {
        private fun onPositionUpdate(shimmer: ShimmerDrawable, animation: ValueAnimator) {
            shimmer.invalidateSelf()
        }

        private fun onWidthUpdate(shimmer: ShimmerDrawable, animation: ValueAnimator) {
            shimmer.invalidateSelf()
        }
    }

}
