package ir.tapsell.mediation.ad.request

/**
 * An ad network answers each mediation request id of an adapter request through this.
 */
interface AdNetworkRequestListener {
    fun onSuccess(requestId: String, subResponses: List<AdNetworkFillResponse>)
    fun onFailure(requestId: String, message: String, subResponses: List<AdNetworkFillResponse>)
}
