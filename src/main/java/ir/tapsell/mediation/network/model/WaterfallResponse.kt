/*
 * Models a waterfall response as a sealed family with one subclass per ad type: Banner,
 * Interstitial, Rewarded, Native, PreRoll and AppOpen. Each subclass passes waterfallId up to the
 * base class and narrows waterfall to a list of the matching RawAdNetworkAdConfig subtype. adType
 * is a fixed constant in each subclass. Each subclass is marked for its own Moshi adapter, and the
 * Banner and Interstitial adapters neither read nor write adType.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.ad.AdType

public sealed class WaterfallResponse(
    @Json(name = "waterfallId")
    public val waterfallId: String,
) {
    /**
     * Each subclass overrides this with a list typed to its own config subtype, which the
     * covariance of List allows.
     */
    public abstract val waterfall: List<RawAdNetworkAdConfig>
    /**
     * Each subclass sets this from a constant rather than from JSON, so it always matches the
     * subclass.
     */
    public abstract val adType: AdType

    @JsonClass(generateAdapter = true)
    public class Banner(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Banner>,
    ) : WaterfallResponse(
        waterfallId = waterfallId,
    ) {
        override val adType: AdType = AdType.BANNER
    }

    @JsonClass(generateAdapter = true)
    public class Interstitial(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Interstitial>,
    ) : WaterfallResponse(
        waterfallId = waterfallId,
    ) {
        override val adType: AdType = AdType.INTERSTITIAL
    }

    @JsonClass(generateAdapter = true)
    public class Rewarded(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Rewarded>,
    ) : WaterfallResponse(
        waterfallId = waterfallId,
    ) {
        override val adType: AdType = AdType.REWARDED
    }

    @JsonClass(generateAdapter = true)
    public class Native(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Native>,
    ) : WaterfallResponse(
        waterfallId = waterfallId,
    ) {
        override val adType: AdType = AdType.NATIVE
    }

    @JsonClass(generateAdapter = true)
    public class PreRoll(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.PreRoll>,
    ) : WaterfallResponse(
        waterfallId = waterfallId,
    ) {
        override val adType: AdType = AdType.PRE_ROLL
    }

    @JsonClass(generateAdapter = true)
    public class AppOpen(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.AppOpen>,
    ) : WaterfallResponse(
        waterfallId = waterfallId,
    ) {
        override val adType: AdType = AdType.APP_OPEN
    }
}
