/*
 * Builds two polymorphic adapter factories: one picks a Message subtype from the "type" field and
 * the other picks a SystemEvent subtype from the "event" field. Subtypes are added through the
 * with methods, and register installs both factories into the shared Moshi.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.utils.moshi.RuntimeJsonAdapterFactory

internal class MessageRegistry(private val moshi: MetrixMoshi) {
    private val messageFactory = RuntimeJsonAdapterFactory.of(Message::class.java, "type")

    private val systemEventFactory = RuntimeJsonAdapterFactory.of(SystemEvent::class.java, "event")

    init {
        messageFactory.registerSubtype(SystemEvent::class.java, "systemEvent")
    }

    fun register() {
        moshi.enhance {
            add(messageFactory)
            add(systemEventFactory)
        }
    }

    fun <T : Message> withCustomMessage(label: String, messageType: Class<T>) {
        messageFactory.registerSubtype(messageType, label)
    }

    fun <T : SystemEvent> withSystemEvent(label: String, eventType: Class<T>) {
        systemEventFactory.registerSubtype(eventType, label)
    }
}
