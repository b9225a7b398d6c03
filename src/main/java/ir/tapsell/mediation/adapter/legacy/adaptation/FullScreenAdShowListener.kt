/*
 * Bridges full-screen ad show callbacks from the Tapsell SDK to the mediation's closable state
 * listener. Each callback wraps its data in a task and submits it through cpuExecutor rather than
 * calling the listener directly. The close and reward tasks also get the ad provider, while the
 * others get only the listener and, for errors, the message.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.adapter.legacy.internal.AdClickedTask
import ir.tapsell.mediation.adapter.legacy.internal.AdClosedTask
import ir.tapsell.mediation.adapter.legacy.internal.AdErrorTask
import ir.tapsell.mediation.adapter.legacy.internal.AdOpenedTask
import ir.tapsell.mediation.adapter.legacy.internal.AdRewardedTask
import ir.tapsell.mediation.adapter.legacy.internal.FullScreenAdProvider
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.TapsellAdShowListener

internal class FullScreenAdShowListener(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val displayer: FullScreenAdProvider,
) : TapsellAdShowListener() {

    override fun onAdClicked() {
        cpuExecutor(
            AdClickedTask(listener)
        )
    }

    override fun onClosed() {
        cpuExecutor(
            AdClosedTask(listener, displayer)
        )
    }

    override fun onError(message: String) {
        cpuExecutor(
            AdErrorTask(listener, message)
        )
    }

    override fun onOpened() {
        cpuExecutor(
            AdOpenedTask(listener)
        )
    }

    /**
     * completed is passed through unchanged, so the reward task decides what an incomplete view
     * means.
     */
    override fun onRewarded(completed: Boolean) {
        cpuExecutor(
            AdRewardedTask(listener, completed, displayer)
        )
    }
}
