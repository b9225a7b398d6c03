package ir.tapsell.mediation.unity

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent

/**
 * The mediator's component once the SDK has started; before that, the call is logged as failed.
 */
internal object MediatorComponentHolder {
    fun componentOrNull(errorMessage: String): MediatorComponent? =
        TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: null.also { Tlog.error(LogTag.T_MEDIATOR, errorMessage, "Reason" to "Tapsell is not initialized") }
}
