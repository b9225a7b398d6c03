/*
 * Starts an app open ad request for a zone, using Unity's current activity and a UnityAdCallback
 * that carries the caller's extra string.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.AppOpenRequestAction

class RequestAppOpenAdAction(
    private val zoneId: String,
    private val extra: String
) : Function0<Unit> {
    override fun invoke() {
        val component = MediatorComponentHolder.componentOrNull("Unable to request for app open ad.")
        component?.let {
            val requestCourier = it.requestCourier()
            val activity = it.unityGateway().currentActivity()
            val callback = UnityAdCallback(extra)
            // The request is submitted under the zone id, and the request action is given the same
            // courier that submits it.
            requestCourier.submitRequest(
                zoneId, AppOpenRequestAction(
                    requestCourier,
                    zoneId,
                    activity,
                    callback
                )
            )
        }
    }
}
