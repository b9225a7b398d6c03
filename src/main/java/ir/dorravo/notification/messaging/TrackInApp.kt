/*
 * Event payload for an in-app message response; JSON keys action and campaignId map to name and
 * messageId, and the base receives inAppResponse.
 */
package ir.dorravo.notification.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

@JsonClass(generateAdapter = true)
internal data class TrackInApp(
    @Json(name = "action")
    val name: String,
    @Json(name = "campaignId")
    val messageId: String,
    override val data: Map<String, String>? = null
) : SystemEvent("inAppResponse")
