package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonClass

sealed interface Shape {
    /**
     * Circle carries no fields; every radius in the other two shapes defaults to 0.
     */
    object Circle : Shape

    @JsonClass(generateAdapter = true)
    data class Rounded(
        val topLeftRadius: Int = 0,
        val topRightRadius: Int = 0,
        val bottomLeftRadius: Int = 0,
        val bottomRightRadius: Int = 0,
    ) : Shape

    @JsonClass(generateAdapter = true)
    data class AllRounded(
        val radius: Int = 0
    ) : Shape
}
