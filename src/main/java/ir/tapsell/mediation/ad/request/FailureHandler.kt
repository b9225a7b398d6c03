/*
 * Removes the listener stored under a failed request's id from the controller and, if one was
 * there, reports the failure reason text to it on the UI executor.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.request.state.RequestFailure
import ir.tapsell.mediation.core.internal.uiExecutor

internal class FailureHandler(
    private val controller: AdRequestController
) : (RequestFailure) -> Unit {

    override fun invoke(requestFailure: RequestFailure) {
        controller.listeners.remove(requestFailure.fillInfo.requestId)
            ?.let { uiExecutor { it.onFailure(requestFailure.reason.toString()) } }
    }
}
