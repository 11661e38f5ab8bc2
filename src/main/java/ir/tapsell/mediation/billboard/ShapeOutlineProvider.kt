/*
 * Gives a view an outline that matches a Shape, so the view can be clipped or cast a shadow in
 * that shape. Per-corner rounded shapes are built as a Path, equal-radius shapes as a round rect
 * and circles as an oval. Any other Shape leaves the outline unset.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import kotlin.math.min

class ShapeOutlineProvider(
    val view: View,
    val shape: Shape
) : ViewOutlineProvider() {
    override fun getOutline(outlinedView: View, outline: Outline) {
        // Sizes come from the stored view, not from the outlinedView argument.
        when (shape) {
            is Shape.Rounded -> {
                val path = Path()
                val w = view.width.toFloat()
                val h = view.height.toFloat()
                val topLeft = shape.topLeftRadius.toFloat()
                val topRight = shape.topRightRadius.toFloat()
                val bottomRight = shape.bottomRightRadius.toFloat()
                val bottomLeft = shape.bottomLeftRadius.toFloat()
                // Path radii are x/y pairs for each corner, clockwise from top-left. Each radius
                // is repeated so that every corner is circular.
                val radii = floatArrayOf(
                    topLeft,
                    topLeft,
                    topRight,
                    topRight,
                    bottomRight,
                    bottomRight,
                    bottomLeft,
                    bottomLeft
                )
                path.addRoundRect(0f, 0f, w, h, radii, Path.Direction.CW)
                // setPath accepts any path from API 30 (R) onward. Earlier versions only take
                // convex paths, through setConvexPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    outline.setPath(path)
                else
                    outline.setConvexPath(path)
            }

            is Shape.AllRounded -> outline.setRoundRect(
                0, 0, view.width, view.height, shape.radius.toFloat()
            )

            is Shape.Circle -> {
                // Uses the shorter side, so a 200x100 view gets a 100x100 circle anchored at the
                // top-left corner rather than centred.
                val min = min(view.width, view.height)
                outline.setOval(0, 0, min, min)
            }

            else -> {}
        }
    }
}
