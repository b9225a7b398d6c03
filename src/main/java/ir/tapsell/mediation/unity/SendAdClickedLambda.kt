/*
 * Callable that, when run, sends Unity an OnAdClicked message whose body is the plain ad id, not
 * JSON.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

internal class SendAdClickedLambda(
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator()
            .sendMessageToUnity("OnAdClicked", adId)
    }
}
