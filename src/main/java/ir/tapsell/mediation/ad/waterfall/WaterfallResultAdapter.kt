package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.network.model.WaterfallResponse

/**
 * Keeps the default waterfalls of the application's zones, by zone id.
 */
class WaterfallResultAdapter(
    private val provider: WaterfallProvider,
    private val result: TaskResult,
) : (Map<String, WaterfallResponse>) -> Unit {
    override fun invoke(waterfalls: Map<String, WaterfallResponse>) {
        provider.updateWaterfalls(waterfalls)
        result.success()
    }
}
