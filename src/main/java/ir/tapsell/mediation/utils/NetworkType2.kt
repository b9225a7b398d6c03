package ir.tapsell.mediation.utils

/**
 * The device's connection type, as requests and reports send it.
 */
enum class NetworkType2 {
    WIFI,
    MOBILE,
    NONE,
    UNKNOWN,
}
