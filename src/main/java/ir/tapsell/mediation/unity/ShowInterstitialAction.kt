/*
 * Shows an interstitial ad for a given id on Unity's current activity; an InterstitialShowCallback
 * wraps a UnityInterstitialListener built from the component and the same ad id.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.InterstitialShowCallback

class ShowInterstitialAction(
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        val component = MediatorComponentHolder.componentOrNull("Unable to show interstitial ad.")
        component?.let {
            val showCourier = it.showCourier()
            val activity = it.unityGateway().currentActivity()
            val listener = UnityInterstitialListener(
                component = it,
                adId = adId
            )
            showCourier.show(adId, InterstitialShowCallback(showCourier, adId, activity, listener))
        }
    }
}
