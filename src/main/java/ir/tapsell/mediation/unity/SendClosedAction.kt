/*
 * Tells Unity that an ad was closed by sending OnAdClosed with a JSON AdShowCompletionData that
 * pairs the ad id with how the show ended.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

class SendClosedAction(
    private val component: MediatorComponent,
    private val adId: String,
    private val completionState: AdShowCompletionState
) : Function0<Unit> {
    override fun invoke() {
        val unityCommunicator = component.unityCommunicator()
        // The payload is JSON rather than the bare id because the completion state has to travel
        // with it.
        unityCommunicator.sendMessageToUnity(
            "OnAdClosed",
            unityCommunicator.toJson(
                AdShowCompletionData::class.java,
                AdShowCompletionData(
                    adId = adId,
                    completionState = completionState
                )
            )
        )
    }
}
