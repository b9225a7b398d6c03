package ir.dorravo.internal

import java.util.Locale

internal enum class Environment {
    DEVELOPMENT, ALPHA, BETA, STABLE;

    override fun toString(): String {
        // Lower-cases with the default locale, so STABLE gives "stable".
        return name.toLowerCase(Locale.getDefault())
    }
}
