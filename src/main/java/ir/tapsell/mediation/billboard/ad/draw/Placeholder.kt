/*
 * Sealed placeholder kinds, each with its own generated adapter: Circular and Dots take only an
 * optional colour, while Icon needs a name and a colour value that may be null.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

/**
 * What an image or video element shows while its media loads.
 */
sealed interface Placeholder {
  @JsonClass(generateAdapter = true)
  data class Circular(val color: Color.Jsonized? = null) : Placeholder

  @JsonClass(generateAdapter = true)
  data class Dots(val color: Color.Jsonized? = null) : Placeholder

  @JsonClass(generateAdapter = true)
  data class Icon(
    val color: Color.Jsonized?,
    val backgroundColor: Color.Jsonized? = null,
    val size: DimensionSize? = null,
    val name: String,
  ) : Placeholder
}
