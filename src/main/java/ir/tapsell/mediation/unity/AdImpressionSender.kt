/*
 * Sends an impression report to Unity when invoked, with the ad id as the whole payload.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class AdImpressionSender(
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        // The communicator is fetched from the component on each call.
        val unityCommunicator = component.unityCommunicator()
        unityCommunicator.sendMessageToUnity(METHOD, adId)
    }

    private companion object {
        const val METHOD = "OnAdImpression"
    }
}
