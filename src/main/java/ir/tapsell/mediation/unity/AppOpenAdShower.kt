/*
 * When invoked, shows the app open ad with the given id on Unity's current activity, with show
 * events routed through an AppOpenAdCallback.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.AdShowAction

internal class AppOpenAdShower(private val adId: String) : () -> Unit {

    override fun invoke() {
        // If the holder has no component, nothing is shown and the method returns, handing the
        // holder the error message.
        val mediatorComponent =
            MediatorComponentHolder.componentOrNull(ERROR_MESSAGE) ?: return
        val gateway = mediatorComponent.showCourier()
        val activity = mediatorComponent.unityGateway().currentActivity()
        val callback = AppOpenAdCallback(mediatorComponent, adId)
        // The same show courier is placed inside the action and is also the one asked to run it.
        val showAction = AdShowAction(
            gateway, adId, activity, callback
        )

        gateway.show(adId, showAction)
    }

    private companion object {
        const val ERROR_MESSAGE = "Unable to show app open ad."
    }
}
