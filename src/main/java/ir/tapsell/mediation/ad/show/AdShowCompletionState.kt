package ir.tapsell.mediation.ad.show

/**
 * How a shown ad ended.
 */
enum class AdShowCompletionState {
    COMPLETED,
    SKIPPED,
    UNKNOWN,
}
