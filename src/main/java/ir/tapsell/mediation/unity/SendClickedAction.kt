/*
 * Sends OnAdClicked to Unity with the bare ad id as payload, using the communicator from the given
 * component.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class SendClickedAction(
    private val component: MediatorComponent,
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        component.unityCommunicator()
            .sendMessageToUnity("OnAdClicked", adId)
    }
}
