/*
 * Holds the decoded ad network config reply; Moshi reads the "adNets" JSON array into adNetworks.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdNetworksConfigResponse(
    @Json(name = "adNets") val adNetworks: List<RawAdNetworkConfig>,
)
