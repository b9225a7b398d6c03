package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.network.model.WaterfallResponse

/**
 * Keeps the waterfall that the server sent for one zone.
 */
class WaterfallUpdateListener(
    private val zoneId: String,
    private val provider: WaterfallProvider,
    private val result: TaskResult,
) : (WaterfallResponse) -> Unit {
    override fun invoke(response: WaterfallResponse) {
        provider.updateWaterfall(zoneId, response)
        result.success()
    }
}
