package errors

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Throws a TapsellException with the given message; callers use it where a value is expected.
 */
fun throwTapsellException(message: String): Nothing = throw TapsellException(message)
