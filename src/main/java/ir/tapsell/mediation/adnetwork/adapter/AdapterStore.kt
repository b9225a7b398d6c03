/*
 * register keys registries by network name, so registering the same network again replaces its
 * registry. findAdapter tells a network that was never registered apart from one that lacks the
 * requested type.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * The registries of the ad networks that were initialized.
 */
class AdapterStore {
    private val registries = mutableMapOf<AdNetwork.Name, AdapterRegistry>()

    fun register(registry: AdapterRegistry) {
        registries[registry.adNetwork] = registry
    }

    fun findAdapter(name: AdNetwork.Name, type: AdType): AdapterResult {
        val registry = registries[name] ?: return NetworkNotInitialized
        return registry.adapters[type]?.let { AdapterFound(it) } ?: AdapterNotFound
    }
}
