package ir.dorravo.internal.messaging.message

import android.content.Context
import io.reactivex.schedulers.Schedulers

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.sdk.postoffice.store.StoreChange
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.rx.PublishRelay
import ir.dorravo.utils.common.rx.justDo
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Persistent storage of Messages
 */
internal class MessageStore(val config: MetrixConfig, moshi: MetrixMoshi, context: Context) {
    private val preferences = context.getSharedPreferences("metrix_message_store", Context.MODE_PRIVATE)
    private val storedMessageAdapter = moshi.adapter<StoredMessage>(StoredMessage::class.java)
    val messageAdapter = moshi.adapter<Message>(Message::class.java)
    private val changesRelay = PublishRelay<StoreChange>()

    val pendingCounts = mutableMapOf<String, Int>()
    private var storedMessages: List<StoredMessage> = emptyList()
    var pendingAdds: MutableList<StoredMessage> = mutableListOf()
    private var pendingRemovals: MutableSet<String> = mutableSetOf()
    val messageIds: MutableSet<String> = mutableSetOf()
    /** What an earlier run left stored, taken before this run writes; read back by [restoreMessages]. */
    private var earlierRun: Map<String, *>? = preferences.all

    private companion object {
        val debounceTime = 1000L.millis()
        val storeThread = Schedulers.from(
            Executors.newSingleThreadExecutor { Thread(it, "metrix-message-store").apply { isDaemon = true } }
        )
    }

    init {
        observeChanges()
    }

    /**
     * Reads back the messages that an earlier run stored and did not send; unreadable ones are
     * dropped. Runs at the first read, when the modules have registered their message types.
     */
    private fun restoreMessages() {
        storedMessages = earlierRun!!.mapNotNull { (id, json) ->
            try {
                storedMessageAdapter.fromJson(json as String)
            } catch (e: Exception) {
                Mlog.warn("EventStore", "Dropping unreadable stored message", e, "Id" to id)
                preferences.edit().remove(id).apply()
                null
            }
        }
        earlierRun = null
        storedMessages.forEach {
            messageIds.add(it.message.id)
            incrementTypeCount(it.message.type)
        }
    }

    /**
     * Adds are applied before removals, so a message added and removed between flushes ends up
     * absent.
     */
    private fun flushPending(): List<StoredMessage> {
        if (earlierRun != null) restoreMessages()
        var currentList = storedMessages

        if (pendingAdds.isNotEmpty()) {
            currentList = currentList.plus(pendingAdds)
            pendingAdds = mutableListOf()
        }
        if (pendingRemovals.isNotEmpty()) {
            currentList = currentList.filter { !pendingRemovals.contains(it.message.id) }
            pendingRemovals = mutableSetOf()
        }
        storedMessages = currentList
        return storedMessages
    }

    private fun observeChanges() {
        val changes = mutableListOf<StoreChange>()

        // Every change is buffered as it arrives, on the store's one thread, where the debounced
        // writer below also runs.
        changesRelay.observeOn(storeThread).justDo { changes.add(it) }

        // Disk writes wait until no change has arrived for 1000 ms. Five changes 300 ms apart are
        // written together, 1 s after the last one.
        changesRelay
            .debounce(debounceTime.toMillis(), TimeUnit.MILLISECONDS, storeThread)
            .justDo {
                if (changes.isNotEmpty()) {
                    Mlog.trace(
                        tag = "EventStore",
                        message = "Persisting ${changes.size} changes in message store"
                    )
                    // Preference keys are message ids and values are the StoredMessage JSON, so
                    // re-adding an id overwrites its entry.
                    preferences.edit().run {
                        changes.forEach { change ->
                            when (change) {
                                is StoreChange.Added -> putString(
                                    change.message.message.id,
                                    storedMessageAdapter.toJson(change.message)
                                ).apply()
                                is StoreChange.Removed -> remove(change.id)
                            }
                        }
                        apply()
                    }
                    // The buffer is emptied only after a batch is written, so the next batch
                    // starts from nothing.
                    changes.clear()
                }
            }
    }

    fun readMessages(): List<Message> {
        // Pending adds and removals are merged first, so the result includes messages not yet
        // written to disk.
        return flushPending().map { it.message }
    }

    /**
     * Tries to write a message to the store
     * @param skipCheck if set to true the message is written without a check, otherwise it is only written
     * if its id is already known to the store
     * @return true if the message was written
     */
    fun persistMessage(storedMessage: StoredMessage, skipCheck: Boolean = true): Boolean {
        // A true result means the write was queued. It reaches preferences only after the debounce
        // delay.
        if (skipCheck || messageIds.contains(storedMessage.message.id)) {
            changesRelay.accept(StoreChange.Added(storedMessage))
            return true
        }
        return false
    }

    /**
     * Removes sent messages: from memory at the next read, and from disk with the next write.
     */
    fun removeMessages(messages: List<Message>) {
        messages.forEach {
            pendingRemovals.add(it.id)
            messageIds.remove(it.id)
            pendingCounts[it.type] = ((pendingCounts[it.type] ?: 1) - 1).coerceAtLeast(0)
            changesRelay.accept(StoreChange.Removed(it.id))
        }
    }

    fun incrementTypeCount(messageType: String) {
        val count = pendingCounts[messageType] ?: 0
        pendingCounts[messageType] = count + 1
    }
}
