package ir.tapsell.mediation.adnetwork

/**
 * The ad networks that can fill a waterfall; the server names them by these names.
 */
class AdNetwork {
    enum class Name {
        Tapsell,
        Legacy,
    }
}
