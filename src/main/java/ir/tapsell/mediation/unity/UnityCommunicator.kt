package ir.tapsell.mediation.unity

import ir.tapsell.mediation.core.moshi.TapsellMoshi

internal class UnityCommunicator(gateway: UnityGateway, moshi: TapsellMoshi) : AbstractUnityCommunicator(gateway, moshi) {
    /**
     * Tells the game that the ad with this id could not be shown, and why.
     */
    fun sendPair(adId: String, message: String) =
        sendMessageToUnity("OnFailedShow", toJson(FailedShowResponse::class.java, FailedShowResponse(adId, message)))

    fun forwardToUnity(messageName: String, messageData: String) = sendMessageToUnity(messageName, messageData)
}
