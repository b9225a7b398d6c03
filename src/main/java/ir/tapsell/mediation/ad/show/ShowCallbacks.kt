/*
 * Wraps each ad format's show call as a no-argument function object that holds the ad id, the
 * activity and the listener. Invoking it runs the shared showAd, which looks up the fill record
 * through the courier's controller and builds a ShowStateReporter. Then, on the ui thread, it
 * casts the filling network's adapter and the stored options to the format's types and calls show.
 * The native and banner callbacks also pass the view or container that the adapter shows the ad
 * in.
 */
package ir.tapsell.mediation.ad.show

import android.app.Activity
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Shows a filled ad through the ad network that filled it, on the ui thread. An ad id that was
 * shown already, or that its network can't show, fails the listener; one never filled is logged.
 */
private fun showAd(courier: ShowCourier, adId: String, listener: AdapterAdStateListener, show: (Any, ShowStateReporter, AdOptions) -> Unit) {
    val controller = courier.controller
    // getFillInfo deals with the listener itself when the fill is missing; a null result ends the
    // call before any ui work is queued.
    val fill = controller.getFillInfo(adId, listener) ?: return
    // The network receives this reporter rather than the game's listener, so the reporter carries
    // the show events for this fill.
    val reporter = ShowStateReporter(controller.reporter, fill, listener)
    uiExecutor {
        try {
            // The adapter is looked up by the network and ad type recorded in the fill, and it
            // gets the options saved when that network filled.
            show(controller.getAdapter(fill.adNetwork, fill.type), reporter, fill.options)
        } catch (e: Exception) {
            // Any exception from the adapter lookup, from a failed cast of the adapter or options,
            // or from the show call itself reaches the reporter as a failure.
            reporter.onAdFailed(e.message ?: e.toString())
        }
    }
}

class RewardedShowCallback(
    private val courier: ShowCourier,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdapterAdStateListener.Rewarded,
) : () -> Unit {
    /**
     * Casts the adapter and options to the rewarded types. A fill of another format ends in the
     * catch block in showAd.
     */
    override fun invoke() = showAd(courier, adId, listener) { adapter, reporter, options ->
        (adapter as RewardedAdapter).showAd(adId, options as AdOptions.Rewarded, activity, reporter)
    }
}

class InterstitialShowCallback(
    private val courier: ShowCourier,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdapterAdStateListener.Interstitial,
) : () -> Unit {
    override fun invoke() = showAd(courier, adId, listener) { adapter, reporter, options ->
        (adapter as InterstitialAdapter).showAd(adId, options as AdOptions.Interstitial, activity, reporter)
    }
}

class NativeShowCallback(
    private val courier: ShowCourier,
    private val adId: String,
    private val adView: NativeAdView,
    private val activity: Activity,
    private val clickListener: AdapterAdStateListener.Native,
) : () -> Unit {
    /**
     * clickListener is passed to showAd as this ad's state listener, the same role that the other
     * callbacks give their listener.
     */
    override fun invoke() = showAd(courier, adId, clickListener) { adapter, reporter, options ->
        (adapter as NativeAdapter).showAd(adId, adView, options as AdOptions.Native, activity, reporter)
    }
}

class ShowBannerCallback(
    private val showCourier: ShowCourier,
    private val bannerContainer: BannerContainer,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdapterAdStateListener.Banner,
) : () -> Unit {
    /**
     * Passes the banner container through, so the adapter shows the ad inside it.
     */
    override fun invoke() = showAd(showCourier, adId, listener) { adapter, reporter, options ->
        (adapter as BannerAdapter).showAd(adId, bannerContainer, options as AdOptions.Banner, activity, reporter)
    }
}

class AdShowAction(
    private val courier: ShowCourier,
    private val adId: String,
    private val activity: Activity,
    private val callback: AdapterAdStateListener.AppOpen,
) : () -> Unit {
    override fun invoke() = showAd(courier, adId, callback) { adapter, reporter, options ->
        (adapter as AppOpenAdapter).showAd(adId, options as AdOptions.AppOpen, activity, reporter)
    }
}
