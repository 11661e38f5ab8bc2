/*
 * Wraps a named billboard icon as a Drawable. The inner drawable starts at its intrinsic size, and
 * any bounds later set on this wrapper are passed on to it. The icon therefore draws at whatever
 * size the host assigns. Each draw paints the optional background fill first, then the icon. Alpha
 * and color-filter requests are ignored.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * This [Drawable] is capable of scaling an underlying drawable to any given size
 */
internal class ScaledDrawable(context: Context, name: String) : Drawable() {

    val drawable = BillboardIcons.getIcon(context, name).also {
        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
    }
    /**
     * Width goes in the high part and height in the low part; init reads them back in that order.
     */
    val originalSize = PackedInts.pack(drawable.intrinsicWidth, drawable.intrinsicHeight)
    var currentSize = originalSize
    var backgroundColor: Int = Color.TRANSPARENT

    init {
        // Drawable.setBounds calls onBoundsChange when the bounds differ, which resizes the inner
        // drawable as well.
        setBounds(0, 0, PackedInts.getHigh(currentSize), PackedInts.getLow(currentSize))
    }

    ///////////////////////////////////////////////////////////////////////////
    // CONTENT DRAW
    ///////////////////////////////////////////////////////////////////////////
    override fun draw(canvas: Canvas) {
        // Transparent, the default, skips the fill.
        if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(backgroundColor)
        }
        drawable.draw(canvas)
    }

    ///////////////////////////////////////////////////////////////////////////
    // CONTENT STATUS
    ///////////////////////////////////////////////////////////////////////////
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) = Unit

    /**
     * The filter is discarded, so tinting this wrapper has no effect.
     */
    override fun setColorFilter(filter: ColorFilter?) = filter.let { }

    override fun onBoundsChange(bounds: Rect) {
        drawable.setBounds(bounds)
    }
}
