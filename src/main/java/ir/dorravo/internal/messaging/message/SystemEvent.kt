package ir.dorravo.internal.messaging.message

/**
 * A message of type "systemEvent", told apart from the others by its [event] label.
 */
abstract class SystemEvent(var event: String) : Message("systemEvent") {
    open val data: Map<String, String>? = null
}
