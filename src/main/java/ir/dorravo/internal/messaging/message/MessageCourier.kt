/*
 * Admits new messages into the post office's store by rejecting duplicate ids and types already at
 * their pending limit. An accepted message is recorded in memory and queued for persistence, and
 * the post office is then signalled with its send priority. Push tokens enter through the same
 * path.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.FCMToken
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.sdk.postoffice.PostOffice
import ir.dorravo.sdk.postoffice.store.MessageLimitAggregate
import ir.dorravo.utils.common.millis

/**
 * This class is responsible for taking messages from various classes and handing them to the
 * post office by adding them to its message store.
 */
internal class MessageCourier(private val postOffice: PostOffice) {
    /**
     * Adds a new message to pending messages in the store.
     */
    fun newMessage(message: Message, destination: SendPriority, signed: Boolean = false) {
        val store = postOffice.messageStore

        // A repeated id is only logged, and the store is left unchanged.
        if (store.messageIds.contains(message.id)) {
            Mlog.error(
                tag = "EventStore",
                message = "Attempted to store message with duplicate id",
                "Message" to store.messageAdapter.toJson(message)
            )
            return
        }
        val counts = store.pendingCounts[message.type] ?: 0
        val limit = store.config.getInteger("maxPendingMessagesPerType", 1000)
        // With the default limit of 1000, a type that already has 1000 pending messages drops the
        // next one, and repeated warnings are aggregated over 500 ms.
        if (counts >= limit) {
            Mlog.warn.message("Ignoring message with type ${message.type}, too many messages of this type are already pending")
                .withTag("EventStore")
                .withData("Pending Count", store.pendingCounts[message.type])
                .aggregate("message_type_limit", 500L.millis(), MessageLimitAggregate(message, store))
                .log()
            return
        }

        // The message joins pendingAdds, which merges into the stored list at the next read, and
        // its id is recorded at once so later duplicates are caught.
        val savedRecord = StoredMessage(message, destination, signed)
        store.pendingAdds.add(savedRecord)
        store.messageIds.add(message.id)
        store.persistMessage(savedRecord)
        store.incrementTypeCount(message.type)
        // This is signalled last, so listeners see the message already stored and counted.
        postOffice.events.accept(PostOffice.NewMessage(destination))
    }

    fun pushTokenReceived(token: String?) {
        // Null or empty tokens are ignored.
        if (!token.isNullOrEmpty()) {
            newMessage(FCMToken(token), SendPriority.IMMEDIATE)
        }
    }
}
