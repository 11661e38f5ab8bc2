/*
 * Models a placeholder as one of three JSON-mapped variants that share a color, an optional
 * background color and an optional size; Icon also requires a name.
 */
package ir.tapsell.mediation.billboard.ad.draw

import color.Color
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

sealed interface Placeholder {
    /**
     * Every variant gives backgroundColor and size a null default but not color, and the JSON
     * adapters use that split when choosing a constructor.
     */
    val color: Color?
    val backgroundColor: Color?
    @Json(name = "size")
    val size: DimensionSize?

    @JsonClass(generateAdapter = true)
    data class Circular(
        override val color: Color?,
        override val backgroundColor: Color? = null,
        override val size: DimensionSize? = null,
    ) : Placeholder

    @JsonClass(generateAdapter = true)
    data class Dots(
        override val color: Color?,
        override val backgroundColor: Color? = null,
        override val size: DimensionSize? = null,
    ) : Placeholder

    @JsonClass(generateAdapter = true)
    data class Icon(
        override val color: Color?,
        override val backgroundColor: Color? = null,
        override val size: DimensionSize? = null,
        val name: String
    ) : Placeholder
}
