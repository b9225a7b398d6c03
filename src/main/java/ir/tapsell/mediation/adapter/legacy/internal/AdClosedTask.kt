/*
 * Passes a full-screen ad's close on with its FullScreenAdProvider's completion state, which stays
 * UNKNOWN unless set earlier.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdClosedTask(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val displayer: FullScreenAdProvider,
) : () -> Unit {
    override fun invoke() {
        listener.onAdClosed(displayer.completionState)
    }
}
