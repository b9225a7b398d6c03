/*
 * Maps a send outcome onto the TaskResult: true completes the task as a success, while false logs
 * a debug line and asks the task to be retried.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

class SendResultHandler(
    private val result: TaskResult
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            result.success()
        } else {
            Tlog.debug(
                LogTag.T_MEDIATOR,
                LogTag.T_REPORT,
                "Scheduling a retry for sending reports due to failure."
            )
            result.retry()
        }
    }

}
