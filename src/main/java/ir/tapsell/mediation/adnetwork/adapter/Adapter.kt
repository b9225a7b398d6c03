package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType

/**
 * An ad network's adapter for one ad type.
 */
abstract class Adapter(val type: AdType)
