package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

/**
 * Size of a single dimension.
 */
sealed interface DimensionSize {

  /**
   * Exact size.
   *
   * @property amount size to be set
   *
   */
  @JsonClass(generateAdapter = true)
  data class Exact(val amount: Int) : DimensionSize

  /**
   * Size given as a percentage.
   *
   * @property amount size percentage amount
   *
   */
  @JsonClass(generateAdapter = true)
  data class Percentage(
    val amount: Float,
  ) : DimensionSize
}
