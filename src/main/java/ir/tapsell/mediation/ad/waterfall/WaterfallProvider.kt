/*
 * updateWaterfall turns one server response into a Waterfall and stores it under the zone id,
 * replacing any earlier one. It keeps only raw configs whose adNetwork string equals an
 * AdNetwork.Name constant, in server order. getWaterfall reads the stored value back, or null for
 * a zone never updated.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.network.NetworkCourier
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * Each zone's waterfall as the server last sent it: the ad networks to ask, in order. Networks
 * that the mediation doesn't know are left out.
 */
class WaterfallProvider internal constructor(internal val networkCourier: NetworkCourier) {
    /**
     * A read and a replace of the same zone can happen on different threads without a lock.
     */
    private val waterfalls = ConcurrentHashMap<String, Waterfall>()

    fun getWaterfall(zoneId: String): Waterfall? = waterfalls[zoneId]

    /**
     * Zones absent from responses keep their earlier waterfall; nothing is ever removed.
     */
    fun updateWaterfalls(responses: Map<String, WaterfallResponse>) =
        responses.forEach { (zoneId, response) -> updateWaterfall(zoneId, response) }

    fun updateWaterfall(zoneId: String, response: WaterfallResponse) {
        // Names match case-sensitively: "Legacy" becomes AdNetwork.Name.Legacy, while "legacy" or
        // an unknown name is dropped. If every entry drops, an empty Waterfall still replaces the
        // old one.
        val configs = response.waterfall.mapNotNull { raw ->
            AdNetwork.Name.values().find { it.name == raw.adNetwork }?.let { raw.toConfig(it) }
        }
        waterfalls[zoneId] = Waterfall(response.waterfallId, response.adType, configs)
        Tlog.debug(LogTag.T_MEDIATOR, LogTag.T_WATERFALL, "Waterfall was updated", "ZoneId" to zoneId, "Networks" to configs.size)
    }

    /**
     * The when has no else branch, so each new RawAdNetworkAdConfig subtype needs a branch here;
     * only Native carries nativeVideoOnly.
     */
    private fun RawAdNetworkAdConfig.toConfig(name: AdNetwork.Name): AdNetworkAdConfig = when (this) {
        is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(name, zoneId, gapTime, timeout, options)
        is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(name, zoneId, gapTime, timeout, options)
        is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(name, zoneId, gapTime, timeout, options)
        is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(name, zoneId, gapTime, timeout, options)
        is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(name, zoneId, gapTime, timeout, options)
        is RawAdNetworkAdConfig.Native ->
            AdNetworkAdConfig.Native(name, zoneId, gapTime, timeout, nativeVideoOnly, options)
    }

    data class Waterfall(val waterfallId: String, val adType: AdType, val networks: List<AdNetworkAdConfig>)
}
