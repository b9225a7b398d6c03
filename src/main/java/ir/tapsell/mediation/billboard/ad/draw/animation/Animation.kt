/*
 * Sealed family of animation descriptions, each pairing keyframe value lists with an
 * AnimationConfig; every subtype is read and written by its own Moshi adapter.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed interface Animation {
  /**
   * pivotX and pivotY fall back to 0.5f when the JSON omits them, here and in Scale.
   */
  @JsonClass(generateAdapter = true)
  data class Rotation(

    val values: List<Float>,
    val pivotX: Float = 0.5f,
    val pivotY: Float = 0.5f,
    val config: AnimationConfig,
  ) : Animation

  @JsonClass(generateAdapter = true)
  data class Fade(
    val values: List<Float>,
    val config: AnimationConfig,
  ) : Animation

  /**
   * X and Y keyframes are separate lists, and no length match between them is enforced.
   */
  @JsonClass(generateAdapter = true)
  data class Scale(
    @Json(name = "valuesOfX") val valuesOfX: List<Float>,
    @Json(name = "valuesOfY") val valuesOfY: List<Float>,
    val pivotX: Float = 0.5f,
    val pivotY: Float = 0.5f,
    val config: AnimationConfig,
  ) : Animation

  @JsonClass(generateAdapter = true)
  data class Translation(
    @Json(name = "valuesOfX") val valuesOfX: List<Float>,
    @Json(name = "valuesOfY") val valuesOfY: List<Float>,
    val config: AnimationConfig,
  ) : Animation
}
