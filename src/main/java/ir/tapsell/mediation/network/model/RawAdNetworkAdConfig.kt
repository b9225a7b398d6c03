/*
 * Describes how one ad network serves one ad format, as decoded from JSON by Moshi. The sealed
 * base keeps the fields that every format shares: network, zone, gap time and timeout. Each nested
 * format class passes these through the private constructor, so only classes declared inside can
 * extend it. Each format also supplies its own options, which take the matching AdOptions value
 * when the JSON has no "options" key.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time

sealed class RawAdNetworkAdConfig private constructor(
    @Json(name = "adNetwork") val adNetwork: String,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Time,
    @Json(name = "timeout") val timeout: Time,
) {

    /**
     * Abstract so that each subclass can override it with a constructor parameter that carries a
     * default for its own format.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Interstitial,
    ) : RawAdNetworkAdConfig(
        adNetwork,
        zoneId,
        gapTime,
        timeout
    )

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Banner,
    ) : RawAdNetworkAdConfig(
        adNetwork,
        zoneId,
        gapTime,
        timeout
    )

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.PreRoll,
    ) : RawAdNetworkAdConfig(
        adNetwork,
        zoneId,
        gapTime,
        timeout
    )

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Rewarded,
    ) : RawAdNetworkAdConfig(
        adNetwork,
        zoneId,
        gapTime,
        timeout
    )

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.AppOpen,
    ) : RawAdNetworkAdConfig(
        adNetwork,
        zoneId,
        gapTime,
        timeout
    )

    /**
     * Native differs from the other formats: it adds nativeVideoOnly (false when absent) and
     * narrows options to AdOptions.Native, which defaults to AdOptions.Native(false). The two
     * values are set separately, so nativeVideoOnly = true leaves the default options unchanged.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native = AdOptions.Native(false),
    ) : RawAdNetworkAdConfig(
        adNetwork,
        zoneId,
        gapTime,
        timeout
    )
}
