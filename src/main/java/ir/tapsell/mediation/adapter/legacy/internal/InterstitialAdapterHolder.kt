/*
 * Holds one shared interstitial adapter, or null until something sets it.
 */
package ir.tapsell.mediation.adapter.legacy.internal

internal object InterstitialAdapterHolder {
    var instance: InterstitialAdapter2? = null
}
