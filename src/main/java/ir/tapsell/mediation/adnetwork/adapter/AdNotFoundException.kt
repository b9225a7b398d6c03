package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * An ad network was asked to show an ad id that it never filled.
 */
class AdNotFoundException @JvmOverloads constructor(
    name: AdNetwork.Name,
    type: AdType,
    adId: String,
    message: String = "No $type ad of $name was found with id $adId",
) : TapsellException(message)
