/*
 * Its zoneId picks the waterfall, and adType must match that waterfall's type.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

abstract class BaseAdRequest(
    val adType: AdType,
    val zoneId: String,
)
