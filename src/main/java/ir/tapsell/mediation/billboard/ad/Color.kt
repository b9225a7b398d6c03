package ir.tapsell.mediation.billboard.ad

/**
 * Colours of the ad's page description. [Jsonized] holds an ARGB int and is read and written as
 * "#RRGGBB" or "#AARRGGBB" by ColorJsonAdapter.
 */
object Color {
    data class Jsonized(@JvmField val color: Int)
}
