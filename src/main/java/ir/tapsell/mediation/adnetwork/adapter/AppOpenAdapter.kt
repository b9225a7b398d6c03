/*
 * Base for app-open adapters: it fixes the type to APP_OPEN and requires a request that may
 * receive a null activity and a show that needs a non-null one.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class AppOpenAdapter : Adapter(AdType.APP_OPEN) {
    abstract fun requestNewAd(request: AdapterRequest.AppOpen, activity: Activity?, requestListener: AdNetworkRequestListener)

    abstract fun showAd(adId: String, options: AdOptions.AppOpen, activity: Activity, adStateListener: AdapterAdStateListener.AppOpen)
}
