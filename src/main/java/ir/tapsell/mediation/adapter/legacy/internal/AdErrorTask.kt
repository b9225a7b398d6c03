/*
 * Wraps a full-screen ad's failure as a task passing the given message to its listener.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdErrorTask(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed(message)
    }
}
