/*
 * Wraps the CoreConfig that SentryInitializer passes to SentryLogHandler.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.CoreConfig

class SentrySettings(@JvmField val config: CoreConfig)
