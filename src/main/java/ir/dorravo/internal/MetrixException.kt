/*
 * Base exception of the SDK, with a message and an optional cause.
 */
package ir.dorravo.internal

open class MetrixException(message: String, cause: Throwable? = null) : Exception(message, cause)
