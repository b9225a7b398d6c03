package ir.tapsell.mediation.ad.request

/**
 * Banner sizes; value is the integer that the game sends.
 */
enum class BannerSize(val value: Int) {
    BANNER_320x50(1),
    BANNER_320x100(2),
    BANNER_250x250(3),
    BANNER_300x250(4),
}
