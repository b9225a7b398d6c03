/*
 * Groups the request types an app can create: each nested class fixes one AdType and forwards only
 * the zone id to BaseAdRequest, so a class and its ad type always match. Constructors are
 * internal, so instances are built inside the module, for example by the request actions that pass
 * them to the controller.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType

class AdRequest {

    class Rewarded internal constructor(
        zoneId: String
    ) : BaseAdRequest(
        AdType.REWARDED, zoneId
    )

    class Interstitial internal constructor(
        zoneId: String
    ) : BaseAdRequest(
        AdType.INTERSTITIAL, zoneId
    )

    class Native internal constructor(
        zoneId: String
    ) : BaseAdRequest(
        AdType.NATIVE, zoneId
    )

    /**
     * Sealed, so a pre-roll request is either Default or Ima, and both report AdType.PRE_ROLL.
     */
    sealed class PreRoll(
        zoneId: String
    ) : BaseAdRequest(
        AdType.PRE_ROLL, zoneId
    ) {

        class Default internal constructor(
            zoneId: String
        ) : PreRoll(
            zoneId
        )

        class Ima internal constructor(
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String
        ) : PreRoll(
            zoneId
        )
    }

    class Banner internal constructor(
        zoneId: String,
        val bannerSize: BannerSize
    ) : BaseAdRequest(
        AdType.BANNER, zoneId
    )

    class AppOpen internal constructor(
        zoneId: String,
    ) : BaseAdRequest(
        AdType.APP_OPEN, zoneId
    )
}
