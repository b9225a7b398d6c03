/*
 * Success callback for a report send: logs how many reports were sent per Report subclass, then
 * runs RemoveSentReportsAction.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class LogSentReportsAction(
    private val reports: List<Report>,
    private val onSent: RemoveSentReportsAction,
) : () -> Unit {

    override fun invoke() {
        Tlog.debug(
            LogTag.T_MEDIATOR,
            LogTag.T_REPORT,
            "Reports were successfully sent.",
            "Count" to reports.groupBy { it::class.simpleName }
                .mapValues { it.value.size }
        )
        onSent()
    }

}
