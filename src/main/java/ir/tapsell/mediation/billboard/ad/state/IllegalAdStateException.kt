package ir.tapsell.mediation.billboard.ad.state

/**
 * A page was asked to draw or launch in a state that does not allow it.
 */
class IllegalAdStateException(message: String) : Exception(message)
