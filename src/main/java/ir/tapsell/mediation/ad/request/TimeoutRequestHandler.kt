package ir.tapsell.mediation.ad.request

import java.util.concurrent.ConcurrentHashMap

/**
 * Hears one ad network's answers for the request ids that it was asked for. The first answer
 * for an id counts; one that comes after the network's timeout is dropped.
 */
internal class TimeoutRequestHandler(
    private val controller: AdRequestController,
    requestIds: List<String>,
) : AdNetworkRequestListener {
    val zoneIds: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { addAll(requestIds) }
    val timedOut: MutableCollection<String> = ConcurrentHashMap.newKeySet()

    override fun onSuccess(requestId: String, subResponses: List<AdNetworkFillResponse>) {
        if (zoneIds.remove(requestId)) {
            controller.onNetworkResult(requestId, AdNetworkFillStatus.FILLED, null, subResponses)
        }
    }

    override fun onFailure(requestId: String, message: String, subResponses: List<AdNetworkFillResponse>) {
        if (zoneIds.remove(requestId)) {
            controller.onNetworkResult(requestId, AdNetworkFillStatus.FAILED, message, subResponses)
        }
    }

    fun fail(requestId: String, message: String, subResponses: List<AdNetworkFillResponse>) {
        if (zoneIds.remove(requestId)) {
            val status = if (requestId in timedOut) AdNetworkFillStatus.TIMEOUT else AdNetworkFillStatus.FAILED
            controller.onNetworkResult(requestId, status, message, subResponses)
        }
    }
}
