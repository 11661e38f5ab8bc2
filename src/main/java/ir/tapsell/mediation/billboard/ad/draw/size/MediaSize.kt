/*
 * Pairs a portrait and a landscape MediaOrientationSize and hands both to the Size base; each
 * orientation adds a resize mode to the four OrientationSize layout fields, all of which may be
 * omitted.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import ir.tapsell.mediation.billboard.SizeMode
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaSize(
    override val portrait: MediaOrientationSize,
    override val landscape: MediaOrientationSize
) : Size(portrait, landscape) {

    /**
     * resizeMode defaults to FIT, the player's own default; the other four go to
     * OrientationSize.
     */
    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        width: DimensionSize? = null,
        height: DimensionSize? = null,
        dimensionRatio: String? = null,
        padding: Padding? = null,
        val resizeMode: SizeMode = SizeMode.FIT
    ) : OrientationSize(width, height, dimensionRatio, padding)
}
