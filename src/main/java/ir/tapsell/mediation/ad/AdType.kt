package ir.tapsell.mediation.ad

/**
 * The ad formats of the mediation; each request, waterfall and adapter is for one of them.
 */
enum class AdType {
    REWARDED,
    INTERSTITIAL,
    BANNER,
    NATIVE,
    PRE_ROLL,
    APP_OPEN,
}
