/*
 * Describes one ad network's fill outcome, with status defaulting to UNREACHED, optional latency
 * and error, and nested responses for its sub-networks.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time

@JsonClass(generateAdapter = true)
data class AdNetworkFillResponse(
  val name: String,
  val status: AdNetworkFillStatus = AdNetworkFillStatus.UNREACHED,
  val latency: Time? = null,
  val errorMessage: String? = null,
  val subNetworksResponse: List<AdNetworkFillResponse> = emptyList(),
)
