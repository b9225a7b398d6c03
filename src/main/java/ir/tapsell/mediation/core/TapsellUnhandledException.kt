package ir.tapsell.mediation.core

/**
 * Wraps a crash from SDK code for logging.
 */
class TapsellUnhandledException(cause: Throwable) : Exception(cause)
