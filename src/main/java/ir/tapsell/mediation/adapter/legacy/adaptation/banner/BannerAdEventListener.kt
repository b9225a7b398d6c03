/*
 * Translates banner view events from the Tapsell SDK into tasks submitted through cpuExecutor.
 * Each task carries the mediation request id so the result can be matched to its request. Fill,
 * no-ad, no-network and error outcomes go to the AdNetworkRequestListener, and clicks go to the
 * BannerAdapter.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.internal.BannerAdClickedTask
import ir.tapsell.mediation.adapter.legacy.internal.BannerAdErrorTask
import ir.tapsell.mediation.adapter.legacy.internal.BannerAdapter
import ir.tapsell.mediation.adapter.legacy.internal.BannerNoAdTask
import ir.tapsell.mediation.adapter.legacy.internal.BannerNoNetworkTask
import ir.tapsell.mediation.adapter.legacy.internal.BannerRequestFilledTask
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener

internal class BannerAdEventListener(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: BannerAdapter,
    private val view: TapsellBannerView,
) : TapsellBannerViewEventListener {

    override fun onAdClicked() {
        cpuExecutor(
            BannerAdClickedTask(adapter, mediationRequestId)
        )
    }

    override fun onError(message: String) {
        cpuExecutor(
            BannerAdErrorTask(listener, mediationRequestId, message)
        )
    }

    /**
     * Hide events create no task, so neither the listener nor the adapter hears about them.
     */
    override fun onHideBannerView() = Unit

    override fun onNoAdAvailable() {
        cpuExecutor(
            BannerNoAdTask(listener, mediationRequestId)
        )
    }

    override fun onNoNetwork() {
        cpuExecutor(
            BannerNoNetworkTask(listener, mediationRequestId)
        )
    }

    /**
     * Only the fill event passes the banner view and the adapter to the listener side, since it is
     * the one outcome with something to show.
     */
    override fun onRequestFilled() {
        cpuExecutor(
            BannerRequestFilledTask(listener, mediationRequestId, adapter, view)
        )
    }
}
