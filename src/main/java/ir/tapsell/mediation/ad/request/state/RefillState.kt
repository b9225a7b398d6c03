/*
 * Holds one request's id, zone, connection type, filling network and sub-network, its per-network
 * fill responses, and whether it filled.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.utils.NetworkType2

class RefillState(
    val requestId: String,
    val zoneId: String,
    val connectionType: NetworkType2,
    val adNetwork: AdNetwork.Name?,
    val subNetwork: String?,
    val fillResponses: List<AdNetworkFillResponse>,
    val filled: Boolean,
)
