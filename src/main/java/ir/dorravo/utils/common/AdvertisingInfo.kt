/*
 * Advertising id with its limit-tracking flag; either may be null.
 */
package ir.dorravo.utils.common

data class AdvertisingInfo(val id: String?, val isLimitAdTrackingEnabled: Boolean?)
