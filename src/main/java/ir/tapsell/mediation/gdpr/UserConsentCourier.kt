package ir.tapsell.mediation.gdpr

import ir.tapsell.mediation.core.internal.CoreLifecycle

/**
 * Applies the user's consent once the SDK has started.
 */
class UserConsentCourier(val lifecycle: CoreLifecycle)
