/*
 * Loads native billboard ads through the shared requester and maps each mediation request id to
 * the billboard ad id it received. showAd looks that id up and, on the UI executor, registers the
 * state listener and asks the NativePage to show itself under the mediation ad id. destroyAd
 * forgets the mapping and closes the page. An id that never loaded makes showAd throw
 * AdNotFoundException before anything is scheduled.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Native billboard ads: the game draws them from the content sent to it.
 */
internal class BillboardNativeAdapter(
    private val requester: BillboardAdRequester,
    private val component: BillboardComponentImpl,
) : NativeAdapter() {
    /**
     * Mediation request id to billboard ad id, filled only on a successful load.
     */
    private val loadedAds = LinkedHashMap<String, String>()

    override fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, requestListener: AdNetworkRequestListener) {
        requester.requestAd(AdRequest.Native(request.zoneId), request.mediationRequestIds, object : AdResponseListener {
            override fun onSuccess(requestId: String, adId: String) {
                loadedAds[requestId] = adId
                requestListener.onSuccess(requestId, emptyList())
            }

            override fun onFailure(requestId: String, message: String) =
                requestListener.onFailure(requestId, message, emptyList())
        })
    }

    override fun showAd(
        adId: String,
        adView: NativeAdView,
        options: AdOptions.Native,
        activity: Activity,
        adStateListener: AdapterAdStateListener.Native,
    ) {
        // The lookup runs on the caller's thread, so a missing id throws at once and is never
        // scheduled.
        val billboardId = loadedAds[adId] ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, adId)
        uiExecutor {
            // A missing page, or one that is not a NativePage, shows nothing after the listener is
            // registered.
            component.lifecycle.register(billboardId, adStateListener)
            (component.pageRegistry.getPage(billboardId) as? NativePage)?.show(adId)
        }
    }

    override fun destroyAd(adId: String) {
        // Unlike the banner adapter, this close runs on the caller's thread. An id with no entry
        // does nothing.
        loadedAds.remove(adId)?.let { component.pageRegistry.getPage(it)?.close() }
    }
}
