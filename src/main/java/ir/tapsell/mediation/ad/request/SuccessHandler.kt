/*
 * Removes the listener stored for the filled request's id and, if one was there, calls its
 * onSuccess with that id on the UI executor.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.internal.uiExecutor

internal class SuccessHandler(
    private val controller: AdRequestController
) : (AdFillInfo) -> Unit {

    override fun invoke(fillInfo: AdFillInfo) {
        controller.listeners.remove(fillInfo.requestId)
            ?.let { uiExecutor { it.onSuccess(fillInfo.requestId) } }
    }
}
