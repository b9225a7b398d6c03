package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Keeps how the ad ended for the close; only a completed rewarded ad rewards.
 */
internal class AdRewardedTask(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val completed: Boolean,
    private val displayer: FullScreenAdProvider,
) : () -> Unit {
    override fun invoke() {
        // Stored on the FullScreenAdProvider that AdClosedTask later reads, so the close carries
        // COMPLETED or SKIPPED.
        displayer.completionState =
            if (completed) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
        // A completed interstitial is marked COMPLETED but gets no reward, and neither does a
        // listener that is not Rewarded.
        if (completed && displayer.adType == AdType.REWARDED) {
            (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
        }
    }
}
