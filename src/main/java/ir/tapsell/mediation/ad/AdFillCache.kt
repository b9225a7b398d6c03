package ir.tapsell.mediation.ad

/**
 * The ads that were filled and not yet destroyed, by ad id (the mediation request id).
 */
class AdFillCache {
    @JvmField
    val fillInfos: MutableMap<String, AdFillInfo> = mutableMapOf()
}
