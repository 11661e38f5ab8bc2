package ir.tapsell.mediation.billboard.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.SizeMode
import kotlin.math.abs

/**
 * Remeasures itself to match aspectRatio (width / height) after the normal FrameLayout measure
 * pass, following resizeMode.
 */
class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    internal var resizeMode: SizeMode = SizeMode.FIT
        set(value) {
            if (field != value) {
                field = value
                this.requestLayout()
            }
        }

    /**
     * A value of 0 or less turns the correction off, so the default keeps plain FrameLayout
     * sizing. Both setters request a layout only when the value actually changes.
     */
    var aspectRatio: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                this.requestLayout()
            }
        }

    private val relayoutTask = RelayoutTask()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (this.aspectRatio <= 0f) {
            return
        }
        var width = this.measuredWidth
        var height = this.measuredHeight
        // Example: a view measured at 1000x500 gives 2.0. With aspectRatio 1.5 the difference is
        // 1.5/2 − 1 = −0.25, so FIT shrinks the width to 500 × 1.5 = 750.
        val widthPaddingFactor = width.toFloat() / height.toFloat()
        val differenceFromTarget = this.aspectRatio / widthPaddingFactor - 1.0f
        // Within 1% of the target the measured size is kept, and no second measure pass runs.
        if (abs(differenceFromTarget) <= 0.01f) {
            if (!this.relayoutTask.scheduled) {
                this.relayoutTask.scheduled = true
                this.post(this.relayoutTask)
            }
        } else {

            // Any other mode keeps the measured size but is still remeasured with EXACTLY specs
            // below.
            when (resizeMode) {
                SizeMode.FIT -> {
                    // FIT keeps the content inside the measured bounds.
                    if (differenceFromTarget > 0) {
                        // Target is wider than the view, shrink the height
                        height = (width / this.aspectRatio).toInt()
                    } else {
                        // Target is taller than the view, shrink the width
                        width = (height * this.aspectRatio).toInt()

                    }
                }
                SizeMode.ZOOM -> {
                    if (differenceFromTarget > 0) {
                        // Target is wider than the view, grow the width and crop horizontally
                        width = (height * this.aspectRatio).toInt()
                    } else {
                        // Target is taller than the view, grow the height and crop vertically
                        height = (width / this.aspectRatio).toInt()
                    }
                }
                SizeMode.FIXED_HEIGHT -> {
                    // Keep the measured height and derive the width from the aspect ratio.
                    width = (height * this.aspectRatio).toInt()
                }
                SizeMode.FIXED_WIDTH -> {
                    // Keep the measured width and derive the height from the aspect ratio.
                    height = (width / this.aspectRatio).toInt()
                }
                else -> {
                    //Do nothing..
                }
            }

            // The scheduled flag keeps at most one relayoutTask posted at a time.
            if (!this.relayoutTask.scheduled) {
                this.relayoutTask.scheduled = true
                this.post(this.relayoutTask)
            }

            // The EXACTLY specs force the children to the corrected size. toInt truncates, so a
            // size can be up to one pixel short.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    fun setAspectRatioListener(listener: AspectRatioListener) {
        // Currently has no effect. Do nothing
    }

    interface AspectRatioListener

    inner class RelayoutTask : Runnable {
        internal var scheduled: Boolean = false

        override fun run() {
            // Running the task only clears the flag, which lets a later measure post it again.
            this.scheduled = false.also { DEFAULT_INDEX }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
