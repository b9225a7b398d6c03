/*
 * Fails one native mediation request id with the given message and an empty list.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class NativeAdErrorTask(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(mediationRequestId, message, emptyList())
    }
}
