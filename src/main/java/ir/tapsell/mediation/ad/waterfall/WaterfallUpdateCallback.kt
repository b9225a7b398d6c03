package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

/**
 * The zone's waterfall couldn't be fetched: the task tries again later.
 */
class WaterfallUpdateCallback(
    private val zoneId: String,
    private val result: TaskResult,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.warn(LogTag.T_MEDIATOR, LogTag.T_WATERFALL, "Failure trying to update waterfall", error, "ZoneId" to zoneId)
        result.retry()
    }
}
