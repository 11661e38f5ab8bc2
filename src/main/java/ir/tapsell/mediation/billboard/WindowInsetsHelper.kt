/*
 * Keeps a full-screen view clear of the system bars and, where needed, of a display cutout, by
 * turning the insets into margins on the view and consuming them.
 */
package ir.tapsell.mediation.billboard

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

internal object WindowInsetsHelper {
    fun applyCutoutInsets(v: View, windowInsets: WindowInsets): WindowInsets {
        val displayCutout = windowInsets.displayCutout
        // A cutout centered horizontally is covered by the system bars inset alone
        val masks = if (displayCutout != null && displayCutout.boundingRects.any { !it.isEmpty }) {
            // The width is that of the system display, not of the view; for 1080 pixels the
            // centered band runs from 432 to 648.
            val width = Resources.getSystem().displayMetrics.widthPixels.toFloat()
            // A cutout without a top part gives an empty rect whose center is 0, which falls
            // outside the band, so the cutout inset is added as well.
            val top = displayCutout.boundingRectTop.exactCenterX()
            if ((0.4f * width <= top) and (top <= width * 0.6f)) WindowInsets.Type.systemBars()
            else WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
        } else {
            WindowInsets.Type.systemBars()
        }
        val insets = windowInsets.getInsets(masks)
        val params = v.layoutParams as? ViewGroup.MarginLayoutParams
        // Margins are set only when the view's params support them; the insets are consumed in
        // both cases, so child views do not receive them.
        params?.setMargins(insets.left, insets.top, insets.right, insets.bottom)
        return WindowInsets.CONSUMED
    }

    fun attachInsetsListener(view: FrameLayout) {
        view.setOnApplyWindowInsetsListener { v, insets -> applyCutoutInsets(v, insets) }
    }
}
