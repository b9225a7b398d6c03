/*
 * Records a consent choice in PrivacySettingsProvider when invoked as a function.
 */
package ir.tapsell.mediation.gdpr

import android.app.Activity
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Keeps the user's consent, which the next waterfall requests and reports carry.
 */
class UserConsentUpdate(
    private val courier: UserConsentCourier,
    private val activity: Activity,
    private val consent: Boolean,
) : () -> Unit {
    override fun invoke() {
        // true maps to CONSENTED and false to NOT_CONSENTED; a later invoke overwrites an earlier
        // one.
        PrivacySettingsProvider.userConsentStatus =
            if (consent) UserConsentStatus.CONSENTED else UserConsentStatus.NOT_CONSENTED
        Tlog.info(LogTag.T_MEDIATOR, "User consent was set", "Consent" to consent)
    }
}
