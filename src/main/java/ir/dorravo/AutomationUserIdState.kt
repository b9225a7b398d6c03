package ir.dorravo

/**
 * The steps of capturing the automation user id.
 */
enum class AutomationUserIdState {
    RECEIVED,
}
