package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Runs when the ad's impression completes its lifecycle state.
 */
internal class LifecycleListenerBridge(private val listener: AdapterAdStateListener) : () -> Unit {
    override fun invoke() = listener.onAdImpression()
}

/**
 * Hands the end of a show to the adapter listener: a failure, or the close with its reward.
 */
internal class StateListenerBridge(private val listener: AdapterAdStateListener) {
    fun onFailure(message: String) = listener.onAdFailed(message)

    /**
     * A completed ad of the rewarded type rewards before it reports its close.
     */
    fun onClosed(completed: Boolean, adType: AdType?) {
        if (completed && adType == AdType.REWARDED) (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
        (listener as? AdapterAdStateListener.ClosableAdStateListener)?.onAdClosed(
            if (completed) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
        )
    }
}

internal class EventListenerBridge(private val listener: AdapterAdStateListener) {
    fun onClick() = listener.onAdClicked()
}
