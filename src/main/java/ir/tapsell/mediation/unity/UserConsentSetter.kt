/*
 * Records the user's consent choice through the consent courier, using Unity's current activity,
 * once the lifecycle allows it.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.gdpr.UserConsentUpdate

internal class UserConsentSetter(private val consent: Boolean) : () -> Unit {
    override fun invoke() {
        // If there is no component, the consent is not applied and the method returns.
        val mediatorComponent =
            MediatorComponentHolder.componentOrNull(ERROR_MESSAGE) ?: return

        val gateway = mediatorComponent.userConsentCourier()
        val activity = mediatorComponent.unityGateway().currentActivity()
        val updateAction = UserConsentUpdate(gateway, activity, consent)

        // The update is handed to waitForPostInit instead of being run here.
        gateway.lifecycle.waitForPostInit(updateAction)
    }

    private companion object {
        const val ERROR_MESSAGE = "Unable to set user consent."
    }
}
