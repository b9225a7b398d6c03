/*
 * Interstitial adapter contract, typed AdType.INTERSTITIAL: requestNewAd loads an ad and may get a
 * null Activity, while showAd shows the ad of a given id and needs a non-null Activity and state
 * listener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class InterstitialAdapter : Adapter(AdType.INTERSTITIAL) {
    abstract fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, requestListener: AdNetworkRequestListener)

    abstract fun showAd(adId: String, options: AdOptions.Interstitial, activity: Activity, adStateListener: AdapterAdStateListener.Interstitial)
}
