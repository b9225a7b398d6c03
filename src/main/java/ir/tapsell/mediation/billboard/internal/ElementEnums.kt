package ir.tapsell.mediation.billboard.internal

/**
 * How a video fits its frame (AspectRatioFrameLayout).
 */
enum class ResizeMode { FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM }

/**
 * How a repeating animation starts its next round.
 */
enum class RepeatMode { RESTART, REVERSE }

/**
 * The timing curve of an animation.
 */
enum class Interpolator { LINEAR, ACCELERATE, DECELERATE, ACCELERATE_DECELERATE }

/**
 * How an image fills its element.
 */
enum class ContentScale { FIT, CROP, FILL }

enum class TextAlignment { START, CENTER, END }

enum class TextEllipsize { START, MIDDLE, END, MARQUEE }
