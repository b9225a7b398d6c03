/*
 * The OAID with its tracking-limited flag; either may be null.
 */
package ir.dorravo.utils.common

data class OaidInfo(val oaid: String?, val isTrackingLimited: Boolean?)
