package ir.dorravo.sdk.postoffice.store

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.message.Message
import ir.dorravo.internal.messaging.message.MessageStore

/**
 * Sums up the messages of one type that were dropped within the aggregate's window in one warning.
 */
internal class MessageLimitAggregate(
    private val message: Message,
    private val store: MessageStore,
) : (Mlog.AggregatedLogItem) -> Unit {
    override fun invoke(item: Mlog.AggregatedLogItem) {
        Mlog.warn(
            "EventStore",
            "Ignored ${item.logs.size} messages of type ${message.type}, too many messages of this type are already pending",
            "Pending Count" to store.pendingCounts[message.type]
        )
    }
}
