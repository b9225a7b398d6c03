/*
 * Builds a banner request from the zone, the integer banner type and the listener id, then submits
 * it through the request courier. The integer must match a BannerSize value.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.BannerRequestAction
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.core.internal.TapsellException

internal class BannerAdRequest(
    private val zoneId: String,
    private val bannerType: Int,
    private val listenerId: String
) : () -> Unit {

    override fun invoke() {
        // Without a component the request is dropped quietly, and the holder receives the error
        // message.
        val mediatorComponent =
            MediatorComponentHolder.componentOrNull(ERROR_MESSAGE) ?: return

        val gateway = mediatorComponent.requestCourier()
        val activity = mediatorComponent.unityGateway().currentActivity()
        // The type is matched against each BannerSize value. For example, a type that equals no
        // value throws TapsellException, so no request is submitted.
        val bannerSize = BannerSize.values().find { it.value == bannerType }
            ?: throw TapsellException(
                "Invalid value was received for banner type " +
                        "integer: $bannerType"
            )

        // Request results go back to Unity under this listener id.
        val callback = UnityAdCallback(listenerId)
        val requestAction =
            BannerRequestAction(
                gateway, zoneId, bannerSize, activity, callback
            )

        gateway.submitRequest(zoneId, requestAction)
    }

    private companion object {
        const val ERROR_MESSAGE = "Unable to request for banner ad."
    }
}
