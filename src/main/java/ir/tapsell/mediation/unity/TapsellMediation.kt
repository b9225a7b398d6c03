/*
 * Static entry points that the game's C# calls. initialize records the platform and app key and
 * starts the SDK from the game's current activity. Every other method wraps its arguments in an
 * action object and hands it to cpuExecutor. Request methods carry the game's listenerId, which
 * comes back with the answer. Show and destroy methods take the ad id that a successful request
 * gave.
 */
package ir.tapsell.mediation.unity

import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.init.TapsellInitProvider

/**
 * The mediation's entry for the game's C#: each method hands one action to the cpu thread. The
 * answers reach the game through UnitySendMessage to TapsellMediationGameObject.
 */
object TapsellMediation {
    @JvmStatic
    fun initialize(appKey: String) {
        // These assignments come before TapsellInitProvider.start, so they are in place when it
        // runs. After start, the application id state is marked complete.
        TapsellInternals.registerPlatform("Unity")
        TapsellInternals.mediationApplicationId = appKey
        // UnityPlayer.currentActivity is the context here, so the game's activity must already be
        // current when this is called.
        TapsellInitProvider.start(UnityPlayer.currentActivity)
        MediatorInitializer.applicationIdState.complete()
    }

    /**
     * Request and show calls return once the action is handed over; the outcome reaches the game
     * later as a message.
     */
    @JvmStatic
    fun requestRewardedAd(zoneId: String, listenerId: String) = cpuExecutor(RewardedAdRequest(zoneId, listenerId))

    @JvmStatic
    fun showRewardedAd(adId: String) = cpuExecutor(ShowRewardedAction(adId))

    @JvmStatic
    fun requestInterstitialAd(zoneId: String, listenerId: String) = cpuExecutor(InterstitialAdRequest(zoneId, listenerId))

    @JvmStatic
    fun showInterstitialAd(adId: String) = cpuExecutor(ShowInterstitialAction(adId))

    @JvmStatic
    fun requestBannerAd(zoneId: String, bannerType: Int, listenerId: String) =
        cpuExecutor(BannerAdRequest(zoneId, bannerType, listenerId))

    /**
     * ShowBannerAction takes position before adId, the reverse of this method's order. position is
     * the integer the game sends, as in BannerPosition, from 1 (Top) to 6 (BottomRight).
     */
    @JvmStatic
    fun showBannerAd(adId: String, position: Int) = cpuExecutor(ShowBannerAction(position, adId))

    @JvmStatic
    fun destroyBannerAd(adId: String) = cpuExecutor(DestroyBannerAction(adId))

    @JvmStatic
    fun requestNativeAd(zoneId: String, listenerId: String) = cpuExecutor(NativeAdRequest(zoneId, listenerId))

    /**
     * count is how many native ads one request asks for, all answered under the same listenerId.
     */
    @JvmStatic
    fun requestMultipleNativeAds(zoneId: String, count: Int, listenerId: String) =
        cpuExecutor(MultipleNativeAdsRequest(zoneId, count, listenerId))

    @JvmStatic
    fun showNativeAd(adId: String) = cpuExecutor(ShowNativeAction(adId))

    @JvmStatic
    fun destroyNativeAd(adId: String) = cpuExecutor(DestroyNativeAdAction(adId))

    @JvmStatic
    fun requestAppOpenAd(zoneId: String, listenerId: String) = cpuExecutor(RequestAppOpenAdAction(zoneId, listenerId))

    @JvmStatic
    fun showAppOpenAd(adId: String) = cpuExecutor(AppOpenAdShower(adId))

    @JvmStatic
    fun setUserConsent(consent: Boolean) = cpuExecutor(UserConsentSetter(consent))
}
