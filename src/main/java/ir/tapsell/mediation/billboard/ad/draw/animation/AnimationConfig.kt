/*
 * Timing settings shared by every Animation subtype; an omitted field takes its default: 1000 ms
 * duration, repeat count 0, RESTART mode and LINEAR interpolator.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.Interpolator
import ir.tapsell.mediation.billboard.internal.RepeatMode
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

@JsonClass(generateAdapter = true)
data class AnimationConfig(

  val duration: Time = millis(1000),

  val repeatCount: Int = 0,
  val repeatMode: RepeatMode = RepeatMode.RESTART,
  val interpolator: Interpolator = Interpolator.LINEAR,

)
