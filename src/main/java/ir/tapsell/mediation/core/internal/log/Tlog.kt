/*
 * Provides the SDK-wide logger as a single TapsellLogger object.
 */
package ir.tapsell.mediation.core.internal.log

object Tlog : TapsellLogger()
