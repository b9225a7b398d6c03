package ir.dorravo.analytics.messaging

/**
 * The channels through which the user may be reached.
 */
enum class MessageChannel {
    SMS, EMAIL, PUSH
}
