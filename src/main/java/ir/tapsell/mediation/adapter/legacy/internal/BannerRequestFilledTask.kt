package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.bannerads.TapsellBannerView

/**
 * Keeps the filled view under the request id, where the show finds it.
 */
internal class BannerRequestFilledTask(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: BannerAdapter,
    private val view: TapsellBannerView,
) : () -> Unit {
    override fun invoke() {
        adapter.loadedAds[mediationRequestId] = view
        listener.onSuccess(mediationRequestId, emptyList())
    }
}
