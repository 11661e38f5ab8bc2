/*
 * Holds where an element is placed in portrait and in landscape. Each of its four edges may be
 * tied to one side of another element, named by tag, with a margin, or left null.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Position(
    val portrait: OrientationPosition = OrientationPosition(),
    val landscape: OrientationPosition = OrientationPosition()
) {
    //@formatter:off
    enum class Side(val ref: Int) {
        LEFT(1), RIGHT(2), TOP(3), BOTTOM(4) }
    //@formatter:on


    @JsonClass(generateAdapter = true)
    data class SidePosition(val elementTag: String, val elementSide: Side, val margin: Int)

    /**
     * Both orientation fields default to an instance with no edges set.
     */
    @JsonClass(generateAdapter = true)
    data class OrientationPosition(
        val left: SidePosition? = null,
        val top: SidePosition? = null,
        val right: SidePosition? = null,
        val bottom: SidePosition? = null
    )
}
