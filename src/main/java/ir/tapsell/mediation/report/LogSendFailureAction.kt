/*
 * Error callback for a report send: logs the Throwable under the mediator and report tags, then
 * runs the wrapped ReportFailureAction.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class LogSendFailureAction(
    private val onFailure: ReportFailureAction,
) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        Tlog.error(
            LogTag.T_MEDIATOR,
            LogTag.T_REPORT,
            "Failure trying to send ad reports.",
            t
        )
        onFailure()
    }

}
