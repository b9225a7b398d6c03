/*
 * Reports a failed ad request back to Unity by serializing a FailedRequestResponse to JSON and
 * sending it as the OnFailedRequest message.
 */
package ir.tapsell.mediation.unity

class NotifyFailedRequestAction(
    private val callback: UnityAdCallback,
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        val component = MediatorComponentHolder.componentOrNull("Unable to call request listener.")
        component?.let {
            val unityCommunicator = it.unityCommunicator()
            unityCommunicator?.sendMessageToUnity(
                "OnFailedRequest",
                unityCommunicator.toJson(
                    FailedRequestResponse::class.java,
                    FailedRequestResponse(
                        requestId = callback.extra,
                        message = adId
                    )
                )
            )
        }
    }
}
