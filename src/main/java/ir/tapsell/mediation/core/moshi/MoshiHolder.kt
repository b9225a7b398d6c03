/*
 * Process-wide slot for the shared TapsellMoshi, null until assigned.
 */
package ir.tapsell.mediation.core.moshi

object MoshiHolder {
    var instance: TapsellMoshi? = null
}
