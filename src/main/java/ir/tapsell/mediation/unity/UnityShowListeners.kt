package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Tells the game what a shown rewarded ad did.
 */
internal class UnityRewardListener(private val component: MediatorComponent, private val adId: String) : AdapterAdStateListener.Rewarded {
    override fun onAdImpression() = AdImpressionNotifier(component, adId)()

    override fun onAdClicked() = AdClickedNotifier(component, adId)()

    override fun onAdClosed(completionState: AdShowCompletionState) = AdClosedNotifier(component, adId, completionState)()

    override fun onRewarded() = SendRewardedAction(component, adId)()

    override fun onAdFailed(message: String) = SendUnityPairAAction(component, adId, message)()
}

/**
 * Tells the game what a shown interstitial ad did.
 */
internal class UnityInterstitialListener(private val component: MediatorComponent, private val adId: String) : AdapterAdStateListener.Interstitial {
    override fun onAdImpression() = AdImpressionSender(component, adId)()

    override fun onAdClicked() = AdClickSender(component, adId)()

    override fun onAdClosed(completionState: AdShowCompletionState) = SendClosedAction(component, adId, completionState)()

    override fun onAdFailed(message: String) = SendUnityPairBAction(component, adId, message)()
}

/**
 * Tells the game what a shown app-open ad did.
 */
internal class AppOpenAdCallback(private val component: MediatorComponent, private val adId: String) : AdapterAdStateListener.AppOpen {
    override fun onAdImpression() = SendImpressionAction(component, adId)()

    override fun onAdClicked() = SendClickedAction(component, adId)()

    override fun onAdClosed(completionState: AdShowCompletionState) = SendClosedBAction(component, adId, completionState)()

    override fun onAdFailed(message: String) = SendUnityPairCAction(component, adId, message)()
}

/**
 * Tells the game of a native ad's impression and clicks; the network sends the ad's content itself.
 */
internal class UnityAdClickListener(private val component: MediatorComponent, private val adId: String) : AdapterAdStateListener.Native {
    override fun onAdImpression() = SendImpressionBAction(component, adId)()

    override fun onAdClicked() = SendClickBAction(component, adId)()

    override fun onAdFailed(message: String) = component.unityCommunicator().sendPair(adId, message)
}

/**
 * Tells the game of a banner's impression, its clicks and a failed show.
 */
internal class UnityBannerListener(private val component: MediatorComponent, private val adId: String) : AdapterAdStateListener.Banner {
    override fun onAdImpression() = SendImpressionCAction(component, adId)()

    override fun onAdClicked() = SendAdClickedLambda(component, adId)()

    override fun onAdFailed(message: String) = component.unityCommunicator().sendPair(adId, message)
}
