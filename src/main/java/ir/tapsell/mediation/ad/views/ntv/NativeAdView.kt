package ir.tapsell.mediation.ad.views.ntv

/**
 * A native ad's view; the game draws the ad's content from what the network sends it.
 */
class NativeAdView private constructor(val container: NativeAdViewContainer) {
    class Builder(private val container: NativeAdViewContainer) {
        fun build() = NativeAdView(container)
    }
}
