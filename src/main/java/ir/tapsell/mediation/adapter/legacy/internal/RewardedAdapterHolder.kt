/*
 * Holds one shared rewarded adapter, or null until something sets it.
 */
package ir.tapsell.mediation.adapter.legacy.internal

internal object RewardedAdapterHolder {
    var instance: LegacyRewardedAdapter? = null
}
