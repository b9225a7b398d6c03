/*
 * Loads banner billboard ads through the shared requester and keeps, per mediation request id, the
 * billboard ad id and the requested banner size. showAd turns that size into pixels and then, on
 * the UI executor, registers the state listener and draws the BannerPage in the given container.
 * destroyBanner drops the entry and closes the page. A request id must have succeeded in
 * requestNewAd before showAd, or showAd throws AdNotFoundException.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Banner billboard ads: the page is drawn, at the banner's size, in the container that the game
 * hands in.
 */
internal class BillboardBannerAdapter(
    private val requester: BillboardAdRequester,
    private val component: BillboardComponentImpl,
) : BannerAdapter() {
    /**
     * Keyed by mediation request id. A later success for the same id replaces the earlier pair.
     */
    private val loadedAds = LinkedHashMap<String, Pair<String, BannerSize>>()

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, requestListener: AdNetworkRequestListener) {
        requester.requestAd(AdRequest.Banner(request.zoneId, request.bannerSize), request.mediationRequestIds, object : AdResponseListener {
            override fun onSuccess(requestId: String, adId: String) {
                // The size stored is the one asked for in this request, not one taken from the
                // response.
                loadedAds[requestId] = adId to request.bannerSize
                requestListener.onSuccess(requestId, emptyList())
            }

            override fun onFailure(requestId: String, message: String) =
                requestListener.onFailure(requestId, message, emptyList())
        })
    }

    override fun showAd(
        adId: String,
        container: ViewGroup,
        options: AdOptions.Banner,
        activity: Activity,
        adStateListener: AdapterAdStateListener.Banner,
    ) {
        // The entry is read but not removed, so the same id can be shown again until
        // destroyBanner.
        val (billboardId, size) = loadedAds[adId] ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, adId)
        // Sizes are in dp and are scaled by density, then truncated by toInt. For example, 320x50
        // at density 1.5 gives a 480x75 pixel layout.
        val density = activity.resources.displayMetrics.density
        val (width, height) = when (size) {
            BannerSize.BANNER_320x50 -> 320 to 50
            BannerSize.BANNER_320x100 -> 320 to 100
            BannerSize.BANNER_250x250 -> 250 to 250
            BannerSize.BANNER_300x250 -> 300 to 250
        }
        // The listener is registered before the page is drawn. A missing page, or one that is not
        // a BannerPage, shows nothing and reports nothing.
        uiExecutor {
            component.lifecycle.register(billboardId, adStateListener)
            (component.pageRegistry.getPage(billboardId) as? BannerPage)
                ?.show(container, FrameLayout.LayoutParams((width * density).toInt(), (height * density).toInt()))
        }
    }

    override fun destroyBanner(adId: String) {
        // Closing runs on the UI executor because it removes views. An id with no entry does
        // nothing.
        loadedAds.remove(adId)?.let { uiExecutor { component.pageRegistry.getPage(it.first)?.close() } }
    }
}
