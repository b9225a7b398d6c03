/*
 * Wraps Unity player access: outgoing messages go through SendUnityMessageAction on the UI
 * executor, and the current activity is read from UnityPlayer on each call.
 */
package ir.tapsell.mediation.unity

import android.app.Activity
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * This class is for hiding access to Unity API.
 */
internal class UnityGateway {

    internal val gameObject = "TapsellMediationGameObject"

    fun sendMessageToUnity(messageName: String, message: String) {
        uiExecutor(SendUnityMessageAction(this, messageName, message))
    }

    fun currentActivity(): Activity = UnityPlayer.currentActivity
}
