/*
 * Draws a circular progress ring, or a filled pie when fill is set, with an optional track arc
 * over the unfilled part. Two animators drive it: arcAnimator moves the sweep toward progress, and
 * ringAnimator's fraction thins the stroke or scales the pie for hiding and showing. Each animator
 * gets invalidateSelf as its redraw callback, so draw reads their current values every frame.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import ir.tapsell.mediation.billboard.FractionAnimator as ScaleAnimator

internal class CircularProgressDrawable : Drawable() {

    /**
     * Alpha and color filters are ignored; colors come only from primaryColor and trackColor.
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

    var fillEnabled = false
    var primaryColor: Int = Color.BLACK
    var trackColor: Int = Color.TRANSPARENT

    /**
     * This width is both the full stroke and, halved, the inset that keeps the stroke inside the
     * bounds.
     */
    private val strokeWidth = DisplayUtils.defaultRadius
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val ringAnimator: ScaleAnimator = ScaleAnimator(this::invalidateSelf)
    val arcAnimator: FloatAnimator =
        FloatAnimator(AccelerateDecelerateInterpolator(),this::invalidateSelf)
    private val arcBounds = RectF()
    var angle = 0f

    init {
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
    }

    var animating: Boolean = true

    /**
     * The progress arc's color, under the name [ProgressView] sets it by.
     */
    var color: Int
        get() = primaryColor
        set(value) {
            primaryColor = value
            invalidateSelf()
        }

    /**
     * Hiding shrinks the ring away through [ringAnimator]; showing grows it back.
     */
    var visible: Boolean
        get() = animating
        set(value) {
            animating = value
            ringAnimator.setExpanded(value)
        }

    /**
     * Whether the arc is drawn as a filled pie instead of a stroke.
     */
    var fill: Boolean
        get() = fillEnabled
        set(value) {
            fillEnabled = value
            invalidateSelf()
        }

    /**
     * The filled fraction, 0 to 1; a new value animates the arc there through [arcAnimator].
     */
    var progress: Float
        get() = arcAnimator.value
        set(value) = arcAnimator.animateTo(value)

    override fun draw(canvas: Canvas) {
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()

        // Builds a square on the center with side equal to the shorter edge, then insets it by
        // half a stroke; for example, 100x60 bounds with stroke 8 give a 60x60 square shrunk to
        // 52x52.
        arcBounds.set(centerX, centerY, centerX, centerY)
        val radius = kotlin.math.min(bounds.width(), bounds.height()) / 2f
        arcBounds.inset(-radius, -radius)
        arcBounds.inset(strokeWidth / 2f, strokeWidth / 2f)

        paint.style = if (fillEnabled) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
        // The stroke thins toward zero as ringAnimator's fraction falls, which is how hiding
        // shrinks the ring.
        paint.strokeWidth = strokeWidth * ringAnimator.fraction
        // animatedValue is a fraction of a full turn, so 0.25 sweeps 90 degrees.
        val sweepAngle = arcAnimator.animatedValue * 360f
        // Leaves room for the rounded stroke caps between the progress arc and the track
        val trackGap = if (!fillEnabled) strokeWidth / 2f else 0f

        // Restoring in finally keeps the canvas matrix balanced even if a draw call throws.
        val saveCount = canvas.save()
        // Rotating by -90 puts angle 0 at the top, so the arc grows clockwise from twelve o'clock.
        canvas.rotate(-90f, centerX, centerY)
        try {

            // A filled pie would still show with a thin stroke, so in fill mode the whole shape is
            // scaled by the fraction instead.
            val scale = if (fillEnabled) ringAnimator.fraction else 1f
            val scaleSaveCount = canvas.save()
            canvas.scale(scale, scale, centerX, centerY)
            try {
                // Android draws a zero stroke width as a one-pixel hairline, so a fully hidden
                // stroked ring is skipped rather than drawn thin.
                val shouldSkip = !fillEnabled && paint.strokeWidth == 0f
                if (!shouldSkip) {
                    paint.color = primaryColor
                    canvas.drawArc(arcBounds, 0f, sweepAngle, fillEnabled, paint)
                }
                if (trackColor != Color.TRANSPARENT && !shouldSkip) {
                    paint.color = trackColor
                    // The track starts one gap past the arc's end and covers the rest less a gap
                    // at each end; sweep 90 and gap 4 give a track from 94 spanning 262 degrees.
                    val trackAngle = sweepAngle + trackGap
                    val trackSweep = 360 - sweepAngle - trackGap * 2
                    canvas.drawArc(arcBounds, trackAngle, trackSweep, fillEnabled, paint)
                }
            } finally {
                canvas.restoreToCount(scaleSaveCount)
            }

        } finally {
            canvas.restoreToCount(saveCount)
        }
    }
}
