/*
 * Reports a successful ad request back to Unity by serializing a RequestResponse, pairing the
 * callback's extra with the new ad id, and sending it as OnSuccessfulRequest.
 */
package ir.tapsell.mediation.unity

public class NotifySuccessfulRequestAction(
    private val callback: UnityAdCallback,
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        val component = MediatorComponentHolder.componentOrNull("Unable to call request listener.")
        component?.let {
            val unityCommunicator = it.unityCommunicator()
            unityCommunicator?.sendMessageToUnity(
                "OnSuccessfulRequest",
                unityCommunicator.toJson(
                    RequestResponse::class.java,
                    RequestResponse(
                        requestId = callback.extra,
                        adId = adId
                    )
                )
            )
        }
    }
}
