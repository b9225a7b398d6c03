/*
 * Describes sizing for portrait and landscape, each defaulting to its own fresh OrientationSize
 * whose four fields all default to null.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Size(
    open val portrait: OrientationSize = OrientationSize(),
    open val landscape: OrientationSize = OrientationSize(),
) {
    @JsonClass(generateAdapter = true)
    open class OrientationSize(
        val width: DimensionSize? = null,
        val height: DimensionSize? = null,
        val dimensionRatio: String? = null,
        val padding: Padding? = null,
    )
}
