package ir.dorravo.sdk.postoffice

import ir.dorravo.UserIdProvider
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.Parcel
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.messaging.stamp.StampRegistry
import ir.dorravo.network2.EntryServiceProvider
import ir.dorravo.utils.common.callBy
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.rx.PublishRelay
import ir.dorravo.utils.common.rx.justDo
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sends the stored messages to the server in stamped parcels: at once for an IMMEDIATE message,
 * and a while after the last of a run of WHENEVER messages. Sent messages leave the store; those
 * of a failed send stay and go with the next parcel.
 */
internal class PostOffice(
    val messageStore: MessageStore,
    private val stampRegistry: StampRegistry,
    private val engineRegistry: EngineRegistry,
    private val userIdProvider: UserIdProvider,
    private val entryServiceProvider: EntryServiceProvider,
) {
    val events = PublishRelay<NewMessage>()
    private val sending = AtomicBoolean(false)
    @Volatile
    private var sendAgain = false

    class NewMessage(val priority: SendPriority)

    private companion object {
        val batchTime = 1000L.millis()
    }

    init {
        events.justDo { if (it.priority == SendPriority.IMMEDIATE) cpuExecutor { sendParcel() } }
        events.debounce(batchTime).justDo { if (it.priority == SendPriority.WHENEVER) sendParcel() }
    }

    /**
     * Sends every stored message in one parcel. A call while a parcel is on its way sends again
     * once it has arrived.
     */
    fun sendParcel() {
        if (!sending.compareAndSet(false, true)) {
            sendAgain = true
            if (!sending.compareAndSet(false, true)) return
        }
        sendAgain = false
        val messages = messageStore.readMessages()
        if (messages.isEmpty()) {
            sending.set(false)
            return
        }
        val parcel = stampRegistry.stampParcel(
            Parcel(
                id = UUID.randomUUID().toString(),
                source = "android",
                platform = engineRegistry.engineFlavor,
                customUserId = userIdProvider.customUserId,
                automationUserId = null,
                metrixUserId = userIdProvider.metrixUserId,
                messages = messages,
            )
        )
        entryServiceProvider.entryService.sendParcel(MetrixInternals.appId, parcel).callBy({ reply ->
            Mlog.debug("Messaging", "Parcel sent", "Id" to parcel.id, "Messages" to messages.size)
            messageStore.removeMessages(messages)
            reply["userId"]?.let { userIdProvider.setMetrixUserId(it) }
            finishSending()
        }, onFailure = { error ->
            Mlog.warn("Messaging", "Sending parcel failed, its messages stay stored", error, "Id" to parcel.id)
            sending.set(false)
        })
    }

    private fun finishSending() {
        sending.set(false)
        if (sendAgain) sendParcel()
    }
}
