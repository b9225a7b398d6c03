/*
 * Describes a downstream message that names one notification to cancel by its "id" field,
 * registered under type code 34 with its generated adapter.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.channel.TypedMessage

@JsonClass(generateAdapter = true)
internal class CancelNotificationMessage(@Json(name = "id") val notificationId: String) {
    class Factory : TypedMessage<CancelNotificationMessage>(34, { CancelNotificationMessageJsonAdapter(it) })
}
