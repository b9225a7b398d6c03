/*
 * Reports its step as failed to the MultiStepActionStateHolder, using the step index fixed at
 * construction.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

class ReportFailureAction(
    private val stateHolder: MultiStepActionStateHolder,
    private val stepIndex: Int,
) : () -> Unit {
    override fun invoke() {
        stateHolder.onFailure(stepIndex)
    }
}
