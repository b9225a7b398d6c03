/*
 * Sends OnAdImpression to Unity with the bare ad id as payload, using the given component's
 * communicator.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class SendImpressionCAction(
    private val component: MediatorComponent,
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        component.unityCommunicator()
            .sendMessageToUnity("OnAdImpression", adId)
    }
}
