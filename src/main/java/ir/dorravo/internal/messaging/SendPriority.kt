package ir.dorravo.internal.messaging

/**
 * IMMEDIATE messages are sent as they arrive; WHENEVER messages wait to go out with others.
 */
enum class SendPriority {
    IMMEDIATE, WHENEVER
}
