/*
 * Base for Unity messaging: named messages pass straight to the gateway, and values become JSON
 * strings through the shared TapsellMoshi instance.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.core.moshi.TapsellMoshi

internal abstract class AbstractUnityCommunicator(
    private val gateway: UnityGateway,
    private val moshi: TapsellMoshi
) {
    fun sendMessageToUnity(messageName: String, message: String) {
        gateway.sendMessageToUnity(messageName, message)
    }

    fun <T> toJson(type: Class<T>, value: T): String = moshi.toJson(type, value)
}
