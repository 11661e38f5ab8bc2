package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

/**
 * One dimension (width or height) of an element; the JSON "type" picks the subtype (see
 * AdapterRegistrar).
 */
sealed class DimensionSize {
    /**
     * An exact size in dp.
     */
    @JsonClass(generateAdapter = true)
    data class Exact(val amount: Int) : DimensionSize()

    /**
     * A fraction of the parent's size, between 0 and 1.
     */
    @JsonClass(generateAdapter = true)
    data class Percentage(val amount: Float) : DimensionSize()

    object WrapContent : DimensionSize()

    object MatchConstraint : DimensionSize()
}
