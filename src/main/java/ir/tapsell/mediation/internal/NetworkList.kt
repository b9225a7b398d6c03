package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * The ad networks that the mediation knows, in their order.
 */
object NetworkList {
    @JvmField
    val names: Iterable<AdNetwork.Name> = AdNetwork.Name.values().asList()
}
