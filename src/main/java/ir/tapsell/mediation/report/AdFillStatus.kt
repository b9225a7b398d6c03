package ir.tapsell.mediation.report

/**
 * Whether a request was filled, as Fill and Refill reports tell it.
 */
enum class AdFillStatus {
    FILLED,
    FAILURE,
}
