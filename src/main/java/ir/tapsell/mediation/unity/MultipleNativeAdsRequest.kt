/*
 * Requests a given number of native ads for a zone through the request courier, reporting results
 * to Unity under the listener id.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.MultiNativeRequestAction

internal class MultipleNativeAdsRequest(
    private val zoneId: String,
    private val adCount: Int,
    private val listenerId: String
) : () -> Unit {

    override fun invoke() {
        // A missing component makes this return early, so nothing is requested.
        val mediatorComponent =
            MediatorComponentHolder.componentOrNull(ERROR_MESSAGE) ?: return

        val gateway = mediatorComponent.requestCourier()
        val activity = mediatorComponent.unityGateway().currentActivity()
        val callback = UnityAdCallback(listenerId)
        // The count is handed to MultiNativeRequestAction unchanged.
        val requestAction =
            MultiNativeRequestAction(
                gateway, zoneId, activity, callback, adCount
            )

        gateway.submitRequest(zoneId, requestAction)
    }

    private companion object {
        const val ERROR_MESSAGE = "Unable to request for multiple native ads."
    }
}
