package ir.tapsell.mediation.ad

/**
 * What every show listener hears when an ad can't be shown.
 */
interface AdListener {
    fun onAdFailed(message: String)
}
