package ir.dorravo.notification.data

/** Why a downstream message was not handled. */
enum class ParseFailureReason {
    PARSE_FAILED
}
