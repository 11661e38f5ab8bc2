/*
 * Draws a loading skeleton over a view through its foreground and removes it again.
 * applyPlaceholder builds a spinner, dots or icon drawable from the Placeholder model, applies its
 * colour, optional background and optional size, and wraps it in PlaceholderDrawable;
 * clearPlaceholder clears the foreground only when it is that wrapper, so a foreground set
 * elsewhere stays.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Color
import android.view.View
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.DotsLoaderDrawable as DotsBackground
import ir.tapsell.mediation.billboard.ScaledDrawable2 as PlaceholderDrawable
import ir.tapsell.mediation.billboard.SpinnerDrawable as CircularBackground

/**
 * Packs an exact size into pixels; any other size resolves to [PackedInts.NULL_PACKED].
 */
internal fun resolveDimension(size: DimensionSize): Long {
    return when (size) {
        is DimensionSize.Exact -> {
                // The same dp amount fills both halves, so an exact size gives a square, for
                // example dpToPx(24) by dpToPx(24) pixels for 24 dp.
                PackedInts.pack(DisplayUtils.dpToPx(size.amount),
                    DisplayUtils.dpToPx(size.amount)
                )
        }

        // These sizes have no fixed pixel value, so they yield NULL_PACKED, which applyPlaceholder
        // swaps for the drawable's own default size.
        DimensionSize.MatchConstraint,
        DimensionSize.WrapContent,
        is DimensionSize.Percentage -> PackedInts.NULL_PACKED
    }
}

/**
 * Clears the placeholder drawable from the view's foreground.
 */
internal fun View.clearPlaceholder() {
    if (foreground is PlaceholderDrawable) foreground = null
}

/**
 * Applies an artificial "loading" placeholder by using the view's foreground with a
 * `PlaceholderDrawable` instance which wraps the drawable that draws the actual skeleton.
 */
internal fun View.applyPlaceholder(
    placeholder: Placeholder
) {
    val drawable = when (placeholder) {
        is Placeholder.Circular -> {
            CircularBackground().apply {
                color = placeholder.color?.argb ?: Color.BLACK
                paint.color = placeholder.color?.argb ?: Color.BLACK
                invalidateSelf()

                placeholder.backgroundColor?.let {
                    backgroundColor = it.argb
                    invalidateSelf()
                }
                // Without a size in the model the spinner keeps its own size and bounds; with one,
                // the bounds become (0, 0, high half, low half) of the packed value, so the high
                // half is the width and the low half the height.
                placeholder.size?.let { size ->
                    var size = resolveDimension(size)
                    if (size == PackedInts.NULL_PACKED) {
                        size = defaultSize
                    }
                    this.size = size
                    setBounds(
                        0,
                        0,
                        PackedInts.getHigh(this.size),
                        PackedInts.getLow(this.size)
                    )
                    invalidateSelf()
                }
            }
        }

        is Placeholder.Dots -> {
            DotsBackground().apply {
                paint.color = placeholder.color?.argb ?: Color.BLACK
                invalidateSelf()

                placeholder.backgroundColor?.let {
                    backgroundColor = it.argb
                    invalidateSelf()
                }
                // Same size handling as the spinner; a non-exact size falls back to defaultSize.
                placeholder.size?.let { size ->
                    var size  = resolveDimension(size)
                    if (size == PackedInts.NULL_PACKED) {
                        size = defaultSize
                    }
                    this.size = size
                    setBounds(
                        0,
                        0,
                        PackedInts.getHigh(this.size),
                        PackedInts.getLow(this.size)
                    )
                    invalidateSelf()
                }
            }
        }

        is Placeholder.Icon -> {
            val context = this.context
            ScaledDrawable(
                context = context, placeholder.name
            ).apply {
                // mutate gives this drawable its own state, so the tint set next does not change
                // other users of the same icon drawable.
                this.drawable.mutate()
                this.drawable.setTint(placeholder.color?.argb ?: Color.BLACK)
                invalidateSelf()

                placeholder.backgroundColor?.let {
                    backgroundColor = it.argb
                    invalidateSelf()
                }
                placeholder.size?.let { size ->
                    var size = resolveDimension(size)
                    // For icons a non-exact size falls back to originalSize rather than a default
                    // size.
                    if (size == PackedInts.NULL_PACKED) {
                        size = originalSize
                    }
                    currentSize = size
                    setBounds(
                        0,
                        0,
                        PackedInts.getHigh(currentSize),
                        PackedInts.getLow(currentSize)
                    )
                    invalidateSelf()
                }
            }
        }
    }
    // Any earlier foreground is replaced here, and clearPlaceholder sets it to null rather than
    // restoring it.
    foreground = PlaceholderDrawable(drawable)
}
