package ir.dorravo.internal

import java.util.Locale

internal enum class Environment {
    DEVELOPMENT, ALPHA, BETA, STABLE;

    override fun toString(): String {
        // Lower-cases with the default locale, so STABLE gives "stable".
        return name.lowercase(Locale.getDefault())
    }
}

/**
 * The SDK's build environment; DEVELOPMENT turns on logging of request and response bodies.
 */
internal fun environment(): Environment = Environment.STABLE
