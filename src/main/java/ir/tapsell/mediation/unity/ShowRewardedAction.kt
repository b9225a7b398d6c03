/*
 * Shows a rewarded ad for a given id on Unity's current activity, wrapping a UnityRewardListener
 * built from the component and ad id in a RewardedShowCallback.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.RewardedShowCallback

class ShowRewardedAction(
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        val component = MediatorComponentHolder.componentOrNull("Unable to show rewarded ad.")
        component?.let {
            val showCourier = it.showCourier()
            val activity = it.unityGateway().currentActivity()
            val listener = UnityRewardListener(
                component = it,
                adId = adId
            )
            showCourier.show(adId, RewardedShowCallback(showCourier, adId, activity, listener))
        }
    }
}
