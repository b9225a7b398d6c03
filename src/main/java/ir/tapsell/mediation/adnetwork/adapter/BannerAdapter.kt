/*
 * Banner adapter contract, typed AdType.BANNER: requestNewAd may get a null Activity, showAd
 * places the ad of a given id in a container and needs an Activity, and destroyBanner frees that
 * id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import android.view.ViewGroup
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class BannerAdapter : Adapter(AdType.BANNER) {
    abstract fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, requestListener: AdNetworkRequestListener)

    abstract fun showAd(adId: String, container: ViewGroup, options: AdOptions.Banner, activity: Activity, adStateListener: AdapterAdStateListener.Banner)

    abstract fun destroyBanner(adId: String)
}
