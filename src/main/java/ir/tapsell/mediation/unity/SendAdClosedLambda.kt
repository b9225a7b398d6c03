/*
 * Callable that, when run, serializes the ad id and completion state as AdShowCompletionData JSON
 * and sends it to Unity as OnAdClosed.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

internal class SendAdClosedLambda(
    private val component: MediatorComponent,
    private val adId: String,
    private val completionState: AdShowCompletionState
) : () -> Unit {
    override fun invoke() {
        // The communicator is fetched when the callable runs, not when it is built.
        component.unityCommunicator().apply {
            val message = toJson(AdShowCompletionData::class.java, AdShowCompletionData(adId, completionState))
            sendMessageToUnity("OnAdClosed", message)
        }
    }
}
