/*
 * Native adapter contract, typed AdType.NATIVE: requestNewAd loads with a possibly null Activity,
 * showAd shows the ad of a given id in a NativeAdView with a non-null Activity, and destroyAd
 * frees that id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class NativeAdapter : Adapter(AdType.NATIVE) {
    abstract fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, requestListener: AdNetworkRequestListener)

    abstract fun showAd(adId: String, adView: NativeAdView, options: AdOptions.Native, activity: Activity, adStateListener: AdapterAdStateListener.Native)

    abstract fun destroyAd(adId: String)
}
