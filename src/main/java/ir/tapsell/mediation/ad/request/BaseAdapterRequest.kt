package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

/**
 * What an ad network gets: its own zone id and the mediation request ids, which are also the ids
 * of the ads it fills.
 */
abstract class BaseAdapterRequest(
    val mediationRequestIds: List<String>,
    val adType: AdType,
    val zoneId: String,
)
