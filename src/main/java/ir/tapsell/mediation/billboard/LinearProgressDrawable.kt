/*
 * Draws a horizontal pill-shaped progress bar, with a full track in backgroundColor and a progress
 * pill from the left over it. progressAnimator moves the filled width toward progress, and
 * scaleAnimator's fraction squashes the bar vertically about its center for hiding and showing.
 * Both animators get invalidateSelf as their redraw callback.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import ir.tapsell.mediation.billboard.FractionAnimator as ScaleAnimator

internal class LinearProgressDrawable : Drawable() {

    /**
     * Alpha and color filters are ignored; colors come only from backgroundColor and
     * progressColor.
     */
    override fun setAlpha(alpha: Int) {
        // Do nothing
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Do nothing
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    var backgroundColor: Int = Color.YELLOW
    var progressColor: Int = Color.BLACK

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val scaleAnimator: ScaleAnimator = ScaleAnimator(this::invalidateSelf)
    val progressAnimator: FloatAnimator = FloatAnimator(this::invalidateSelf)

    @JvmField
    var level = 0f

    @JvmField
    var animating: Boolean = true

    /**
     * The progress bar's color, under the name [ProgressView] sets it by.
     */
    var color: Int
        get() = progressColor
        set(value) {
            progressColor = value
            invalidateSelf()
        }

    /**
     * The color of the track behind the progress bar.
     */
    var trackColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            invalidateSelf()
        }

    /**
     * Hiding flattens the bar to its middle line through [scaleAnimator]; showing grows it back.
     */
    var visible: Boolean
        get() = animating
        set(value) {
            animating = value
            scaleAnimator.setExpanded(value)
        }

    /**
     * The filled fraction of the width, 0 to 1; a new value animates the bar there through
     * [progressAnimator].
     */
    var progress: Float
        get() = progressAnimator.value
        set(value) = progressAnimator.animateTo(value)

    init {
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val scale = scaleAnimator.fraction
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()
        val saveCount = canvas.save()
        // Scaling only y about the center keeps the full width while the height shrinks, so a
        // fraction of 0.5 on a 20px bar leaves 10px on the same middle line.
        canvas.scale(1f, scale, centerX, centerY)
        try {
            paint.color = backgroundColor
            // A corner radius of half the height rounds both ends into semicircles.
            canvas.drawRoundRect(
                bounds.left.toFloat(), bounds.top.toFloat(),
                bounds.right.toFloat(), bounds.bottom.toFloat(),
                bounds.height() / 2f, bounds.height() / 2f,
                paint
            )

            paint.color = progressColor
            // The bar's width times a fraction from 0 to 1: a 200px-wide bar at 0.3 gives an edge
            // at x 60.
            val progressRight = bounds.width() * progressAnimator.animatedValue
            canvas.drawRoundRect(
                bounds.left.toFloat(), bounds.top.toFloat(),
                progressRight, bounds.bottom.toFloat(),
                bounds.height() / 2f, bounds.height() / 2f,
                paint
            )
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }
}
