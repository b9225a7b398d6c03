/*
 * Mirrors the app-side request types for the adapter layer. Each class passes the list of
 * mediation request ids, a fixed AdType and the zone id to BaseAdapterRequest. Data specific to
 * one format is kept on the subclass as read-only properties: the banner size, the native
 * video-only flag and options, and the views and video path an Ima pre-roll needs.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

class AdapterRequest {

    class Rewarded internal constructor(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : BaseAdapterRequest(
        mediationRequestIds, AdType.REWARDED, zoneId
    )

    class Interstitial internal constructor(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : BaseAdapterRequest(
        mediationRequestIds, AdType.INTERSTITIAL, zoneId
    )

    /**
     * Both extra parameters have defaults, so a caller may pass only the ids and the zone id.
     */
    class Native internal constructor(
        mediationRequestIds: List<String>,
        zoneId: String,
        val videoOnly: Boolean = false,
        val options: AdOptions.Native = AdOptions.Native(false)
    ) : BaseAdapterRequest(
        mediationRequestIds, AdType.NATIVE, zoneId
    )

    sealed class PreRoll(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : BaseAdapterRequest(
        mediationRequestIds, AdType.PRE_ROLL, zoneId
    ) {

        class Default internal constructor(
            mediationRequestIds: List<String>,
            zoneId: String
        ) : PreRoll(
            mediationRequestIds, zoneId
        )

        /**
         * Only companionContainer may be null; container, videoPlayer and videoPath must always be
         * supplied.
         */
        class Ima internal constructor(
            mediationRequestIds: List<String>,
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String
        ) : PreRoll(
            mediationRequestIds, zoneId
        )
    }

    class Banner internal constructor(
        mediationRequestIds: List<String>,
        zoneId: String,
        val bannerSize: BannerSize
    ) : BaseAdapterRequest(
        mediationRequestIds, AdType.BANNER, zoneId
    )

    class AppOpen internal constructor(
        mediationRequestIds: List<String>,
        zoneId: String,
    ) : BaseAdapterRequest(
        mediationRequestIds, AdType.APP_OPEN, zoneId
    )
}
