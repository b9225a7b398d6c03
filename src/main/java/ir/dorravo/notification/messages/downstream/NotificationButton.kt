/*
 * Models one notification button read from the btn_ keys; only action and order have defaults, so
 * only those may be left out of the JSON.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actionsupport.ActionExecutor

@JsonClass(generateAdapter = true)
class NotificationButton(
    @Json(name = "btn_id") val id: String?,
    @Json(name = "btn_action") val action: ActionExecutor = NotificationMessage.defaultAction(),
    @Json(name = "btn_content") val text: String?,
    @Json(name = "btn_icon") val icon: String?,
    @Json(name = "btn_order") val order: Int = 0,
)
