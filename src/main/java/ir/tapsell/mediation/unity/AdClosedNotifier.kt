/*
 * Tells Unity that an ad was closed, sending the ad id together with how the show ended as one
 * JSON message.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

class AdClosedNotifier(
    private val component: MediatorComponent,
    private val adId: String,
    private val completionState: AdShowCompletionState
) : () -> Unit {

    override fun invoke() {
        val unityCommunicator = component.unityCommunicator()
        // The id and the completion state are wrapped in one AdShowCompletionData and serialized,
        // so both go to Unity in a single string payload.
        val json =
            unityCommunicator.toJson(
                AdShowCompletionData::class.java,
                AdShowCompletionData(adId, completionState)
            )

        unityCommunicator.sendMessageToUnity(METHOD, json)
    }

    private companion object {
        const val METHOD = "OnAdClosed"
    }
}
