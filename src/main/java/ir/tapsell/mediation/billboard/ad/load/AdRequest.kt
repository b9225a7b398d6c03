/*
 * Models a request to load an ad for a zone, with one nested subclass per ad format. Every
 * subclass passes its zoneId up to the base, and only Banner adds a field of its own, its
 * BannerSize.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.request.BannerSize

abstract class AdRequest(val zoneId: String) {
    /**
     * Moshi looks up a JSON adapter for this class by the name AdRequest_BannerJsonAdapter in this
     * package.
     */
    @JsonClass(generateAdapter = true)
    public class Banner(
            zoneId: String,
            public val bannerSize: BannerSize
    ) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    public class Interstitial(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    public class AppOpen(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    public class Native(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    public class PreRoll(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    public class Rewarded(zoneId: String) : AdRequest(zoneId)
}
