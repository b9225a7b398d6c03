package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

/**
 * A finished request, as its Fill report tells it.
 */
data class RequestResult(
    val requestInfo: RequestInfo,
    val filled: Boolean,
    val adNetwork: AdNetwork.Name?,
    val subNetwork: String?,
    val latency: Time,
    val fillResponses: ArrayList<AdNetworkFillResponse>,
    val networkIds: Map<AdNetwork.Name, String>,
)
