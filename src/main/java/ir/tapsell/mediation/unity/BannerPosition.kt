package ir.tapsell.mediation.unity

/**
 * Where a banner goes on the screen; value is the integer that the game sends.
 */
enum class BannerPosition(val value: Int) {
    Top(1),
    Bottom(2),
    TopLeft(3),
    TopRight(4),
    BottomLeft(5),
    BottomRight(6),
}
