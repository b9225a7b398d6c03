/*
 * Sends OnUserRewarded to Unity with the bare ad id as payload, through the communicator of the
 * given component.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class SendRewardedAction(
    private val component: MediatorComponent,
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        component.unityCommunicator()
            .sendMessageToUnity("OnUserRewarded", adId)
    }
}
