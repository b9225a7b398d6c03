/*
 * Holds the fixed facts of one request. The waterfall id is empty when the zone had no matching
 * waterfall.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.utils.NetworkType2

data class RequestInfo(
    val requestId: String,
    val zoneId: String,
    val adType: AdType,
    val waterfallId: String,
    val connectionType: NetworkType2,
    val configId: String,
)
