package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState

/**
 * One show of a full-screen ad: its type, and how it ended as the SDK reported before closing it.
 */
internal class FullScreenAdProvider(val adType: AdType) {
    var completionState = AdShowCompletionState.UNKNOWN
}
