/*
 * Wraps another drawable and draws it centered at its own size when it fits, or scaled down evenly
 * when it is larger than these bounds. It registers as the wrapped drawable's callback so that
 * invalidations pass upward; scheduling requests are dropped.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

class ScaledDrawable2(private val backing: Drawable) : Drawable(), Drawable.Callback {
    init {
        backing.callback = this
    }

    override fun setAlpha(alpha: Int) {

        //Keep deactivated
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        //We do not support tinting
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun draw(canvas: Canvas) {
        val dx = (bounds.width() - backing.bounds.width()) / 2f
        val dy = (bounds.height() - backing.bounds.height()) / 2f
        // The scale factor is capped at 1, so the drawable is never enlarged; for example, 100x50
        // bounds and a 200x50 backing give min(0.5, 1) = 0.5.
        val ratio = min(
            min(bounds.width().toFloat() / backing.bounds.width(), 1f),
            min(bounds.height().toFloat() / backing.bounds.height(), 1f)
        )
        canvas.save()
        if (ratio < 1f)
            canvas.scale(ratio, ratio)
        else
            canvas.translate(dx, dy)
        backing.draw(canvas)
        canvas.restore()
    }

    override fun invalidateDrawable(who: Drawable) {
        this.invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
    }
}
