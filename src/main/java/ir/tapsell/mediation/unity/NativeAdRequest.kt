/*
 * When invoked, requests one native ad for the zone on Unity's current activity and routes the
 * outcome through UnityAdCallback to the listener id.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.SingleNativeRequestAction

internal class NativeAdRequest(
    private val zoneId: String,
    private val listenerId: String
) : () -> Unit {

    override fun invoke() {
        // No request is sent if the holder has no component.
        val mediatorComponent =
            MediatorComponentHolder.componentOrNull(ERROR_MESSAGE) ?: return

        val gateway = mediatorComponent.requestCourier()
        val activity = mediatorComponent.unityGateway().currentActivity()
        val callback = UnityAdCallback(listenerId)
        val requestAction =
            SingleNativeRequestAction(
                gateway, zoneId, activity, callback
            )

        // The zone id serves as both the action's zone and the submission key.
        gateway.submitRequest(zoneId, requestAction)
    }

    private companion object {
        const val ERROR_MESSAGE = "Unable to request for native ad."
    }
}
