/*
 * Records one filled ad request: its request, zone and waterfall ids, ad type, network, optional
 * sub-network, latency, connection type and options, serialized through a Moshi-generated adapter.
 */
package ir.tapsell.mediation.ad

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.utils.NetworkType2

@JsonClass(generateAdapter = true)
data class AdFillInfo(
  val requestId: String,
  val zoneId: String,
  val waterfallId: String,
  val type: AdType,
  val adNetwork: AdNetwork.Name,
  val subNetwork: String?,
  val requestResponseLatency: Time,
  val connectionType: NetworkType2,
  val options: AdOptions,
)
