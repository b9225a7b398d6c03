package ir.tapsell.mediation.billboard.ad.draw.timing

/**
 * A quarter of the video was played.
 */
object QuarterPlayback : TriggerTime.VideoRelative.PlaybackPosition()

/**
 * Half of the video was played.
 */
object HalfPlayback : TriggerTime.VideoRelative.PlaybackPosition()

/**
 * Three quarters of the video were played.
 */
object ThreeQuarterPlayback : TriggerTime.VideoRelative.PlaybackPosition()
