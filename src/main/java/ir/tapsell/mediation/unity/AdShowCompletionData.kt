/*
 * Payload pairing an ad id with how its showing ended; it is serialized as the OnAdClosed message
 * body.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.show.AdShowCompletionState

@JsonClass(generateAdapter = true)
data class AdShowCompletionData(
    val adId: String,
    val completionState: AdShowCompletionState
)
