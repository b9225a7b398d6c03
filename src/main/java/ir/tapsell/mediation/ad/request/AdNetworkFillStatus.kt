package ir.tapsell.mediation.ad.request

/**
 * How one ad network answered a request.
 */
enum class AdNetworkFillStatus {
    UNREACHED,
    FILLED,
    FAILED,
    TIMEOUT,
}
