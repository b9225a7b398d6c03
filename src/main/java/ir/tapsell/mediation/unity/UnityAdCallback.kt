package ir.tapsell.mediation.unity

/**
 * Answers one request of the game: extra is the game's listener id, sent back with the answer.
 */
class UnityAdCallback(val extra: String) {
    fun onSuccess(adId: String) = NotifySuccessfulRequestAction(this, adId)()

    fun onFailure(message: String) = NotifyFailedRequestAction(this, message)()
}
