/*
 * Built through for_ and filled by chained withType calls; a second adapter for the same type
 * replaces the first. AdapterStore keys registries by adNetwork.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * The adapters of one ad network, by ad type.
 */
class AdapterRegistry private constructor(val adNetwork: AdNetwork.Name) {
    val adapters = mutableMapOf<AdType, Adapter>()

    fun withType(type: AdType, adapter: Adapter): AdapterRegistry = apply { adapters[type] = adapter }

    companion object {
        @JvmStatic
        fun for_(adNetwork: AdNetwork.Name) = AdapterRegistry(adNetwork)
    }
}
