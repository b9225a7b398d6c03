package ir.tapsell.mediation.ad.request.state

/**
 * A request that no ad network filled.
 */
class RequestFailure(
    val fillInfo: RequestInfo,
    val reason: String,
)
