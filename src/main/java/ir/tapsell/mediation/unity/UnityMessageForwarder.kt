/*
 * Passes a named message and its data to Unity's communicator through forwardToUnity when invoked.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class UnityMessageForwarder(
    private val component: MediatorComponent,
    private val messageName: String,
    private val messageData: String
) : () -> Unit {

    override fun invoke() {
        component.unityCommunicator().forwardToUnity(messageName, messageData)
    }
}
