package ir.tapsell.mediation.adnetwork.config

import ir.tapsell.mediation.network.model.RawAdNetworkConfig

/**
 * An ad network's keys, as the server sends them (name, appKey, appId, timeout).
 */
typealias AdNetworkConfig = RawAdNetworkConfig
