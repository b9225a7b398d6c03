/*
 * An opened full-screen ad counts as its impression; this task reports it.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdOpenedTask(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
) : () -> Unit {
    override fun invoke() {
        listener.onAdImpression()
    }
}
