/*
 * Declares four animation kinds, each a data class holding lists of float values plus a required
 * AnimationConfig. Each kind gets a generated Moshi adapter, and the sealed interface lets code
 * read config from any of them.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed interface Animation {
    val config: AnimationConfig

    @JsonClass(generateAdapter = true)
    data class Fade(
        val values: List<Float>,
        override val config: AnimationConfig,
    ) : Animation

    /**
     * In Scale and Rotation, pivotX and pivotY fall back to 0.5 when they are not supplied.
     */
    @JsonClass(generateAdapter = true)
    data class Scale(
        @Json(name = "valuesOfX")
        val valuesOfX: List<Float>,
        @Json(name = "valuesOfY")
        val valuesOfY: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        override val config: AnimationConfig,
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Rotation(
        val values: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        override val config: AnimationConfig,
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Translation(
        @Json(name = "valuesOfX")
        val valuesOfX: List<Float>,
        @Json(name = "valuesOfY")
        val valuesOfY: List<Float>,
        override val config: AnimationConfig,
    ) : Animation
}
