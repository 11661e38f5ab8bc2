/*
 * Draws a three-dot loading indicator whose dots pulse in size. An infinite reversing animator
 * drives a 0 to 1 fraction and invalidates on each frame, so the center dot grows while the side
 * dots shrink. The animator is started at construction and handed to runWhileVisible on each
 * visibility change.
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
import kotlin.math.max
import kotlin.math.min

internal class DotsLoaderDrawable : Drawable() {
    /**
     * Packed width and height of 48dp each; the high half becomes the bounds width and the low
     * half the height.
     */
    val defaultSize = PackedInts.pack(DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(48))
    var size = defaultSize
    /**
     * 0 equals Color.TRANSPARENT, so by default no background is painted.
     */
    var backgroundColor = 0
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
    }

    private var animatedFraction = 0f

    private val animator: ValueAnimator

    init {
        // Pulses from 0 to 1 and back every 500 ms while visible; each frame redraws.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 500
            addUpdateListener {
                this@DotsLoaderDrawable.animatedFraction = it.animatedValue as Float
                invalidateSelf()
            }
        }
        animator.start()
        setBounds(0, 0, PackedInts.getHigh(size), PackedInts.getLow(size))
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean =
        super.setVisible(visible, restart).also { runWhileVisible(visible, animator) }

    override fun setAlpha(alpha: Int) {

        //Keep deactivated
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        //We do not support tinting
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        //Draw Background
        if (backgroundColor != Color.TRANSPARENT)
            canvas.drawColor(backgroundColor)

        // For non-negative widths the max always picks the width/3 term, so the dot diameter is
        // min(height, width/3); for example, 48x48 bounds give 16.
        val w = max(
            min(bounds.height(), bounds.width() / 3),
            min(bounds.height(), bounds.width() / 4)
        )
        val r = w / 2f
        // Each dot rests at 85% of its radius and pulses by the other 15%: with r=8, orgR=6.8 and
        // aniR=1.2.
        val orgR = r * 0.85f
        val aniR = r - orgR
        // Side dots are offset by one diameter minus the pulse range plus 2dp, which keeps a gap
        // between dots even at full size.
        val distance = r * 2 - aniR + DisplayUtils.dpToPx(2)
        val c = animatedFraction * aniR + orgR
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            c,
            paint
        )
        // Each save/restore undoes its translate, so both side dots are offset from the center dot
        // and not from each other.
        canvas.save()

        canvas.translate(distance, 0f)


        val cR = (1 - animatedFraction) * aniR + orgR
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            cR,
            paint
        )

        canvas.restore()
        canvas.save()

        canvas.translate(-distance, 0f)

        val cr = (1 - animatedFraction) * aniR + orgR
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            cr,
            paint
        )

        canvas.restore()
    }

}
