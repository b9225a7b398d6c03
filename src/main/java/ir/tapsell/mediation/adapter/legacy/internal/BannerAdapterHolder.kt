/*
 * Holds one shared banner adapter, or null until something sets it.
 */
package ir.tapsell.mediation.adapter.legacy.internal

internal object BannerAdapterHolder {
    var instance: BannerAdapter? = null
}
