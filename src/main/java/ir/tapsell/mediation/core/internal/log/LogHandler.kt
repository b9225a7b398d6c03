/*
 * Receives each log item that TapsellLogger dispatches, including aggregated items.
 */
package ir.tapsell.mediation.core.internal.log

interface LogHandler {
    fun onLog(logItem: TapsellLogger.LogItem)
}
