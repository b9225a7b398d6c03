/*
 * Delivers one named message with a string payload to the Unity game object held by the gateway;
 * failures are caught and logged rather than thrown.
 */
package ir.tapsell.mediation.unity

import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.UnityConstants
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

internal class SendUnityMessageAction(
    private val gateway: UnityGateway,
    private val messageName: String,
    private val message: String
) : Function0<Unit> {
    override fun invoke() {
        try {
            UnityPlayer.UnitySendMessage(
                gateway.gameObject,
                messageName,
                message
            )
        } catch (error: Exception) {
            // The error is logged and reported to Sentry on the CPU executor, with the message
            // name and payload attached, so invoke itself returns normally.
            cpuExecutor {
                Tlog.error.message("Unable to send unity message.")
                    .withTag(UnityConstants.LogTag.T_UNITY)
                    .withError(error)
                    .withData("MessageName", messageName)
                    .withData("Message", message)
                    .reportToSentry()
                    .log()
            }
        }
    }
}
