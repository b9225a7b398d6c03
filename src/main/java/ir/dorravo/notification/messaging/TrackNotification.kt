/*
 * Push-notification tracking payload whose JSON keys action and trackId map to name and messageId,
 * with optional data and trackPushNotification passed to SystemEvent.
 */
package ir.dorravo.notification.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

@JsonClass(generateAdapter = true)
data class TrackNotification(
    @Json(name = "action")
    val name: String,
    @Json(name = "trackId")
    val messageId: String,
    override val data: Map<String, String>? = null
) : SystemEvent("trackPushNotification")
