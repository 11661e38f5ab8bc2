package ir.tapsell.mediation.billboard.ad.draw.size

import ir.tapsell.mediation.billboard.SizeMode
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaSize(
    override val portrait: MediaOrientationSize,
    override val landscape: MediaOrientationSize
) : Size(portrait, landscape) {

    /**
     * resizeMode is neither nullable nor defaulted, so it is required; the other four go to
     * OrientationSize.
     */
    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        width: DimensionSize?,
        height: DimensionSize?,
        dimensionRatio: String?,
        padding: Padding?,
        val resizeMode: SizeMode
    ) : OrientationSize(width, height, dimensionRatio, padding)
}
