/*
 * A view whose background is a drawable picked by shape: a CircularBackground by default, or a
 * HorizontalBackground while horizontal is true. Setting color, visible or horizontal calls
 * applyStyle, which pushes both values into the active drawable. It does this through small
 * property wrappers that write only when the drawable's value differs. Switching shape builds a
 * new drawable and installs it as the background before styling, so the new drawable picks up the
 * current color and visibility.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import ir.tapsell.mediation.billboard.ShimmerDrawable as HorizontalBackground
import ir.tapsell.mediation.billboard.SpinnerDrawable as CircularBackground

internal class ShapedBackgroundView(context: Context) : View(context) {

    /**
     * Each variant builds its own new drawable by default, so changing shape drops the old
     * drawable along with its styled state.
     */
    private sealed interface ShapeType {
        data class Circular(
            override val background: CircularBackground = CircularBackground()
        ) : ShapeType

        data class Horizontal(
            override val background: HorizontalBackground = HorizontalBackground()
        ) : ShapeType

        val background: Drawable
    }

    /**
     * Replaced in init by a new circular shape, which is also the one installed as the background.
     */
    private var type: ShapeType = ShapeType.Circular()

    var color: Int = Color.BLACK
        set(value) {
            field = value
            applyStyle()
        }
    var visible: Boolean = true
        set(value) {
            field = value
            applyStyle()
        }
    var horizontal: Boolean = false
        set(value) {
            // Returning early on an unchanged value keeps the current drawable instead of
            // rebuilding and restyling it.
            if (field == value) return
            field = value
            setType(
                if (value) {
                    ShapeType.Horizontal()
                } else {
                    ShapeType.Circular()
                }
            )
            // The new drawable starts with its own defaults, so the view's color and visible are
            // pushed into it here.
            applyStyle()
        }

    init {
        setType(ShapeType.Circular())
    }

   // Pushes the current color and visibility into the shape's drawable, touching only values that differ
   private fun ShapeType.applyStyle() {
       // The sealed interface makes this when exhaustive, so a new shape needs a branch here and
       // one in setType.
       when (this) {
           is ShapeType.Circular -> {
               with(CircularColorProperty(this.background)) {
                   if (get() != color) set(color)
               }
               with(CircularVisibleProperty(this.background)) {
                   if (get() != visible) set(visible)
               }
           }

           is ShapeType.Horizontal -> {
               with(HorizontalColorProperty(this.background)) {
                   if (get() != color) set(color)
               }
               with(HorizontalVisibleProperty(this.background)) {
                   if (get() != visible) set(visible)
               }
           }
       }
    }

    /**
     * Callers can use this to resync the drawable; repeated calls write nothing when the values
     * already match.
     */
    fun applyStyle() {
        type.applyStyle()
    }

    // Switches the shape and installs its drawable as the view's background
    private fun setType(type: ShapeType) {
        this.type = type
        background = when (type) {
            is ShapeType.Circular -> type.background
            is ShapeType.Horizontal -> type.background
        }
    }

   private class CircularColorProperty(val background: CircularBackground) {

        fun get(): Int {
            return background.color
        }

        /**
         * get compares against the stored color while the paint is what draws, so both change
         * before the drawable is invalidated.
         */
        fun set(newValue: Int) {
            background.color = newValue
            background.paint.color = newValue
            background.invalidateSelf()
        }
    }

    private class CircularVisibleProperty(private val background: CircularBackground) {

        fun get(): Boolean {
            return background.visible
        }

        /**
         * Besides the stored flag that get reads, the new state is passed on to the drawable's
         * progress object.
         */
        fun set(newValue: Boolean) {
            background.visible = newValue
            background.progress.setExpanded(newValue)
        }
    }

   private class HorizontalColorProperty(private val background: HorizontalBackground) {

        fun get(): Int {
            return background.color
        }

        /**
         * Only the stored color changes before the redraw is requested.
         */
        fun set(newValue: Int) {
            background.color = newValue
            background.invalidateSelf()
        }
    }

   private class HorizontalVisibleProperty(private val background: HorizontalBackground) {

        fun get(): Boolean {
            return background.visible
        }

        /**
         * The stored flag feeds get, and setExpanded passes the new state on to the drawable's
         * invalidator.
         */
        fun set(newValue: Boolean) {
            background.visible = newValue
            background.invalidator.setExpanded(newValue)
        }
    }
}
