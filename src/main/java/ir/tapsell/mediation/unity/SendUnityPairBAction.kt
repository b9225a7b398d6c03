/*
 * Passes its two string arguments unchanged to the communicator's sendPair when invoked, using the
 * given component.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class SendUnityPairBAction(
    private val component: MediatorComponent,
    private val firstArg: String,
    private val secondArg: String
) : Function0<Unit> {
    override fun invoke() {
        component.unityCommunicator().sendPair(firstArg, secondArg)
    }
}
