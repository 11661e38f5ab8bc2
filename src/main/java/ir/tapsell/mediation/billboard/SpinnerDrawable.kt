/*
 * Draws an indeterminate loading spinner. Two endless animators move the arc's start angle and its
 * length and redraw on each update, while a FractionAnimator scales the stroke width; at a
 * fraction of zero no arc is drawn. The size is packed into a Long, with the width in the high
 * half and the height in the low half.
 */
package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import ir.tapsell.mediation.billboard.PackedInts.getHigh
import ir.tapsell.mediation.billboard.PackedInts.getLow
import kotlin.math.min

class SpinnerDrawable : Drawable() {


    private var startAngle: Float = 0.0f;
    private var sweepAngle: Float = 0.0f;

    var visible = true
    /**
     * Packs 36 dp for both width and height; getHigh is used as the width and getLow as the height
     * when the bounds are set.
     */
    val defaultSize: Long = PackedInts.pack(DisplayUtils.dpToPx(36), DisplayUtils.dpToPx(36))
    var color: Int = Color.BLACK
    var backgroundColor: Int = 0
    var size: Long = defaultSize;
    private val strokeBaseWidth: Float = DisplayUtils.defaultRadius

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = strokeBaseWidth
        strokeCap = Paint.Cap.ROUND
    }
    val progress = FractionAnimator { invalidateSelf() };

    private fun updateSweep(animator: ValueAnimator){
        sweepAngle = animator.animatedValue as Float;
        invalidateSelf();
    }

    private fun updateStartAngle(animator: ValueAnimator){
        startAngle = animator.animatedValue as Float;
        invalidateSelf();
    }

    /**
     * Rotation (1000 ms) and arc length (20 to 300 degrees, 1800 ms) have different periods, so
     * the arc never repeats in step. Both loop while the drawable is visible.
     */
    private val rotationAnimator: ValueAnimator
    private val sweepAnimator: ValueAnimator

    init {
        rotationAnimator = ValueAnimator.ofFloat(0.0f, 360f).also { animator ->
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.RESTART
            animator.duration = 1000
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener(::updateStartAngle)
        }
        rotationAnimator.start()
        sweepAnimator = ValueAnimator.ofFloat(20f, 300f).also { animator ->
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.RESTART
            animator.duration = 1800
            animator.addUpdateListener(::updateSweep)
        }
        sweepAnimator.start()
        // The initial bounds come from size at construction, and both animators are already
        // running by this point.
        setBounds(0, 0, getHigh(size), getLow(size))
    }

    /**
     * Calls the superclass first so the visible flag and the return value follow Drawable's rules,
     * then passes the new visibility to runWhileVisible for both animators.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean =
        super.setVisible(visible, restart).also { runWhileVisible(visible, rotationAnimator, sweepAnimator) }

    override fun draw(canvas: Canvas) {
        // A backgroundColor of 0 draws no background; any other value fills the whole canvas, not
        // only the bounds.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor)
        }
        // Example: with integer division, bounds of 100 x 80 give radius 40 around (50, 40). With
        // an 8 px stroke the arc rectangle is (14, 4, 86, 76), inset by half the stroke so the
        // stroke's outer edge stays on the circle of radius 40.
        val radius = (min(bounds.width(), bounds.height()) / 2)
        paint.strokeWidth = strokeBaseWidth * progress.fraction
        if (paint.strokeWidth > 0) {
            canvas.drawArc(
                (bounds.centerX() - radius) + paint.strokeWidth / 2,
                (bounds.centerY() - radius) + paint.strokeWidth / 2,
                (bounds.centerX() + radius) - paint.strokeWidth / 2,
                (bounds.centerY() + radius) - paint.strokeWidth / 2,
                startAngle,
                sweepAngle,
                false,
                paint
            )
        }
    }

    /**
     * Alpha and color filters are ignored; the paint keeps its own values and getOpacity always
     * reports translucent.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Only redraws. The arc is computed from the bounds on every draw, so nothing else needs
     * updating here.
     */
    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }
}
