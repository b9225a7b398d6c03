package ir.tapsell.mediation.core.internal

/**
 * The SDK's own exception; subclasses put their details into the message.
 */
open class TapsellException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
