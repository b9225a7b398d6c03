/*
 * Fails one banner mediation request id with a fixed no-network message and an empty list.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class BannerNoNetworkTask(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(mediationRequestId, "No network", emptyList())
    }
}
