/*
 * Models corner shapes: one radius for all four corners, or a separate radius per corner, each
 * defaulting to zero.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonClass

sealed interface Shape {

  @JsonClass(generateAdapter = true)
  data class AllRounded(val radius: Int = 0) : Shape

  @JsonClass(generateAdapter = true)
  data class Rounded(
    val topLeftRadius: Int = 0,
    val topRightRadius: Int = 0,
    val bottomLeftRadius: Int = 0,
    val bottomRightRadius: Int = 0
  ) : Shape

}
