package ir.dorravo.internal.messaging.message

import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.SendPriority

/**
 * A message as the store keeps it, with the priority it was sent with.
 */
@JsonClass(generateAdapter = true)
internal class StoredMessage(
    val message: Message,
    val priority: SendPriority,
    val signed: Boolean,
)
