/*
 * Defines a media size holding separate portrait and landscape settings, each adding a resize mode
 * to the inherited orientation size fields.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.internal.ResizeMode

@JsonClass(generateAdapter = true)
class MediaSize(
  override val portrait: MediaOrientationSize,
  override val landscape: MediaOrientationSize,
) : Size(portrait, landscape) {

  /**
   * Equality and the hash below use only portrait and landscape, comparing each through its own
   * equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MediaSize) return false

    if (portrait != other.portrait) return false
    if (landscape != other.landscape) return false

    return true
  }

  override fun hashCode(): Int {
    var result = portrait.hashCode()
    result = 31 * result + landscape.hashCode()
    return result
  }

  override fun toString(): String {
    return "MediaSize(portrait=$portrait, landscape=$landscape)"
  }

  /**
   * Width, height, ratio and padding pass to the superclass, while resizeMode stays here and
   * defaults to FIT.
   */
  @JsonClass(generateAdapter = true)
  class MediaOrientationSize(
    width: DimensionSize? = null,
    height: DimensionSize? = null,
    dimensionRatio: String? = null,
    padding: Padding? = null,
    val resizeMode: ResizeMode = ResizeMode.FIT
  ) : Size.OrientationSize(width, height, dimensionRatio, padding)

}
