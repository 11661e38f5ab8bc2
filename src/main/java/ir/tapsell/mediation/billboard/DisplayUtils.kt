/*
 * Converts dp values to pixels using the system display density rather than the metrics of any
 * particular window.
 */
package ir.tapsell.mediation.billboard

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import kotlin.math.roundToInt

object DisplayUtils {
    val DEFAULT_INDEX = 0
    /**
     * Created only on first access: an anti-aliased dark grey paint with alpha 128 out of 255.
     */
    private val paintFactory: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.DKGRAY
            alpha = 128
        }
    }

    val defaultRadius: Float
        get() {
            // Recomputed on each read; at density 2.0 this is 8f.
            return Resources.getSystem().displayMetrics.density * 4f
        }

    fun dpToPx(i: Int): Int {
        val d: Float =
            Resources.getSystem().displayMetrics.density * i.toFloat()
        // Rounds to the nearest pixel, so 3 dp at density 1.5 gives 4.5, which becomes 5.
        return d.roundToInt()
    }
}
