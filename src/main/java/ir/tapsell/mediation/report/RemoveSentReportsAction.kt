/*
 * Removes the reports that were sent from the ReportManager's list, then marks its step as
 * succeeded in the shared MultiStepActionStateHolder.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

class RemoveSentReportsAction(
    private val reportManager: ReportManager,
    private val reports: List<Report>,
    private val stateHolder: MultiStepActionStateHolder,
    private val stepIndex: Int,
) : () -> Unit {

    override fun invoke() {
        // Only the given reports are removed, so reports added while the send was running stay
        // queued.
        reportManager.reports.removeAll(reports)
        stateHolder.onSuccess(stepIndex)
    }

}
