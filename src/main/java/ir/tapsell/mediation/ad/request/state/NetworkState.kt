/*
 * Each NetworkRequestEntry moves from WaitingState to StartedState to FinishedState.
 * getFillResponse turns whichever state the entry is in into an AdNetworkFillResponse for the
 * request's result.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

/**
 * The progress of one ad network in one request: waiting, started, then filled or failed.
 */
sealed class NetworkState {
    abstract fun getFillResponse(name: AdNetwork.Name): AdNetworkFillResponse

    /**
     * WaitingState, StartedState and FinishedState keep this default of null.
     */
    open fun getId(): String? = null
}

class WaitingState : NetworkState() {
    /**
     * A network that was never reached gives only its name.
     */
    override fun getFillResponse(name: AdNetwork.Name) = AdNetworkFillResponse(name.name)
}

class StartedState(val startedAt: Time) : NetworkState() {
    /**
     * A network that is still in the started state when the response is built is reported as
     * TIMEOUT, with the time it has waited so far.
     */
    override fun getFillResponse(name: AdNetwork.Name) =
        AdNetworkFillResponse(name.name, AdNetworkFillStatus.TIMEOUT, now() - startedAt)

    /**
     * Latency is measured from startedAt: a network started at 200 and finished at 650 has a
     * latency of 450.
     */
    fun finish(status: AdNetworkFillStatus, errorMessage: String?, subResponses: List<AdNetworkFillResponse>) =
        FinishedState(status, now() - startedAt, errorMessage, subResponses)
}

class FinishedState(
    val status: AdNetworkFillStatus,
    val latency: Time,
    val errorMessage: String?,
    val subResponses: List<AdNetworkFillResponse>,
) : NetworkState() {
    override fun getFillResponse(name: AdNetwork.Name) =
        AdNetworkFillResponse(name.name, status, latency, errorMessage, subResponses)
}
