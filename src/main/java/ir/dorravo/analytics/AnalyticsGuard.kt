package ir.dorravo.analytics

import ir.dorravo.internal.MetrixConfig

/**
 * Analytics calls are allowed unless the server's config turns them off ("analyticsEnabled").
 */
internal object AnalyticsGuard {
    fun isAllowed(config: MetrixConfig): Boolean = config.getBoolean("analyticsEnabled", true)
}
