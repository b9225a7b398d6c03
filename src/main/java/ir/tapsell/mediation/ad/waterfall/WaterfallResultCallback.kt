package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

/**
 * The default waterfalls couldn't be fetched: the task tries again later.
 */
class WaterfallResultCallback(
    private val result: TaskResult,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.warn(LogTag.T_MEDIATOR, LogTag.T_WATERFALL, "Failure trying to fetch default waterfalls", error)
        result.retry()
    }
}
