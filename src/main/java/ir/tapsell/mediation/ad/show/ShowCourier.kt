package ir.tapsell.mediation.ad.show

import ir.tapsell.mediation.core.internal.CoreLifecycle

/**
 * Runs the show actions once the SDK has started.
 */
class ShowCourier internal constructor(
    val controller: AdShowController,
    private val lifecycle: CoreLifecycle,
) {
    fun show(adId: String, callback: () -> Unit) = lifecycle.waitForPostInit(callback)
}
