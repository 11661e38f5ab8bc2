/*
 * A progress bar view that draws itself through its background drawable, which is either linear or
 * circular. Each public property setter stores the value and calls updateDrawable. That method
 * turns progress into a fraction of the min to max range and copies the colours, visibility, fill
 * and fraction onto the current drawable. Switching horizontal replaces the drawable with a fresh
 * one and copies every property back onto it.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.Color
import android.view.View

internal class ProgressView(context: Context) : View(context) {

    var visible: Boolean = true
        set(value) {
            field = value
            updateDrawable()
        }
    var progress: Float = 0f
        set(value) {
            field = value
            updateDrawable()
        }
    var min: Float = 0f
        set(value) {
            field = value
            updateDrawable()
        }
    var max: Float = 100f
        set(value) {
            field = value
            updateDrawable()
        }
    var progressColor: Int = Color.CYAN
        set(value) {
            field = value
            updateDrawable()
        }
    var trackColor: Int = Color.WHITE
        set(value) {
            field = value
            updateDrawable()
        }
    var horizontal: Boolean = true
        set(value) {
            // Returning early keeps the current drawable, and its state, when the orientation is
            // unchanged.
            if (field == value) {
                return
            }
            field = value
            setType(
                when (value) {
                    // A new drawable is built on each switch, so its state comes back only through
                    // the updateDrawable call below.
                    true -> TrackShape.Horizontal()
                    else -> TrackShape.Circular()
                },
            )
            updateDrawable()
        }
    var fill: Boolean = false
        set(value) {
            field = value
            updateDrawable()
        }
    /**
     * init replaces this value with a newly built Horizontal, and that one becomes the background.
     */
    private var type: TrackShape = TrackShape.Horizontal()

    init {
        setType(TrackShape.Horizontal())
    }


    /**
     * Keeps type and background on the same drawable. updateDrawable writes through type, so the
     * two must match for changes to appear.
     */
    private fun setType(shape: TrackShape) {
        type = shape
        background = when (shape) {
            is TrackShape.Circular -> shape.drawable
            is TrackShape.Horizontal -> shape.drawable
        }
    }

    sealed interface TrackShape {

        data class Horizontal(
            val drawable: LinearProgressDrawable = LinearProgressDrawable(),
        ) : TrackShape

        data class Circular(
            val drawable: CircularProgressDrawable = CircularProgressDrawable(),
        ) : TrackShape
    }

    fun updateDrawable() {
        // Maps progress linearly and without clamping: progress 30 with min 0 and max 60 gives
        // 0.5, and progress 120 gives 2. When max equals min, the float division by zero gives NaN
        // or infinity.
        val realProgress = (progress - min) / (max - min)
        // The local copy lets the when below smart-cast the mutable property.
        val type = type
        // Each drawable property is written only when its value actually changes
        when (type) {
            is TrackShape.Circular -> {
                val drawable = type.drawable
                with(drawable::color) {
                    if (get() != progressColor) set(progressColor)
                }
                with(drawable::trackColor) {
                    if (get() != trackColor) set(trackColor)
                }
                with(drawable::visible) {
                    if (get() != visible) set(visible)
                }
                with(drawable::fill) {
                    if (get() != fill) set(fill)
                }
                with(drawable::progress) {
                    if (get() != realProgress) set(realProgress)
                }
            }

            is TrackShape.Horizontal -> {
                // The linear drawable receives no fill value, so fill has no effect in horizontal
                // mode.
                val drawable = type.drawable
                with(drawable::color) {
                    if (get() != progressColor) set(progressColor)
                }
                with(drawable::trackColor) {
                    if (get() != trackColor) set(trackColor)
                }
                with(drawable::visible) {
                    if (get() != visible) set(visible)
                }
                with(drawable::progress) {
                    if (get() != realProgress) set(realProgress)
                }
            }
        }

    }
}
