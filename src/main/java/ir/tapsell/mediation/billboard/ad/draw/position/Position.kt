/*
 * Holds a placement for portrait and for landscape; in each, any of left, top, right and bottom
 * may name a tagged element's side plus a margin, or stay null.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Position(
    val portrait: OrientationPosition = OrientationPosition(),
    val landscape: OrientationPosition = OrientationPosition()
) {
    @JsonClass(generateAdapter = true)
    data class OrientationPosition(
        val left: SidePosition? = null,

        val top: SidePosition? = null,

        val right: SidePosition? = null,

        val bottom: SidePosition? = null
    )

    @JsonClass(generateAdapter = true)
    data class SidePosition(
        val elementTag: String,

        val elementSide: ElementSide,

        val margin: Int,
    )

    /**
     * Each side carries a distinct integer ref, from 1 to 4.
     */
    enum class ElementSide(val ref: Int) {
        LEFT(1),
        RIGHT(2),
        TOP(3),
        BOTTOM(4)
    }
}
