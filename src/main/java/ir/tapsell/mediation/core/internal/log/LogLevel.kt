/*
 * Log levels in declared order, from TRACE first to WTF last.
 */
package ir.tapsell.mediation.core.internal.log

enum class LogLevel { TRACE, DEBUG, INFO, WARN, ERROR, WTF }
