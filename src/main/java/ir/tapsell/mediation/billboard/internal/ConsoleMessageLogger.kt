/*
 * Maps a WebView console message's level onto a log level and sends it as a log item tagged as
 * console and webview output.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.ConsoleMessage

import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Logs a WebView [ConsoleMessage] together with its source id and line number.
 */
internal class ConsoleMessageLogger(private val message: ConsoleMessage) : () -> Unit {
    override fun invoke() {
        // LOG becomes INFO and TIP becomes TRACE, while the other levels keep their matching
        // names.
        val logLevel = when (message.messageLevel()) {
            ConsoleMessage.MessageLevel.ERROR -> LogLevel.ERROR
            ConsoleMessage.MessageLevel.WARNING -> LogLevel.WARN
            ConsoleMessage.MessageLevel.LOG -> LogLevel.INFO
            ConsoleMessage.MessageLevel.TIP -> LogLevel.TRACE
            ConsoleMessage.MessageLevel.DEBUG -> LogLevel.DEBUG
            // A missing level falls back to WARN.
            null -> LogLevel.WARN
        }

        // The source id and line number go in as properties, not in the message text.
        Tlog.LogItem(
            message = message.message(),
            tags = setOf(
                Tag(LogTags.CONSOLE),
                Tag(LogTags.WEBVIEW)
            ),
            level = logLevel,
            properties = mapOf(
                "SourceId" to message.sourceId(),
                "LineNumber" to message.lineNumber()
            )
        ).log()
    }
}
