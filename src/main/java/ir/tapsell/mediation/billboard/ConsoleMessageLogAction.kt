/*
 * Sends one JavaScript console message to TapsellLogger when invoked, tagged for billboard and
 * JavaScript, carrying its source id and line number as metadata, with its console level mapped to
 * a log severity.
 */
package ir.tapsell.mediation.billboard

import android.webkit.ConsoleMessage
import logging.LogTag
import logging.LogLevel as Severity
import logging.TapsellLogger

internal class ConsoleMessageLogAction(
    private val consoleMessage: ConsoleMessage
) : ZeroArgAction {
    override fun invoke() {
        TapsellLogger.LogEntry(
            msg = consoleMessage.message(),
            tags = setOf(LogTag(BILLBOARD_TAG), LogTag(JAVASCRIPT_TAG)),
            severity = when (consoleMessage.messageLevel()) {
                // Console LOG becomes INFO, not DEBUG, and any level not listed here is logged as
                // WARN.
                ConsoleMessage.MessageLevel.TIP -> Severity.TRACE
                ConsoleMessage.MessageLevel.LOG -> Severity.INFO
                ConsoleMessage.MessageLevel.WARNING -> Severity.WARN
                ConsoleMessage.MessageLevel.ERROR -> Severity.ERROR
                ConsoleMessage.MessageLevel.DEBUG -> Severity.DEBUG
                else -> Severity.WARN
            },
            metadata = mapOf(
                "SourceId" to consoleMessage.sourceId(),
                "LineNumber" to consoleMessage.lineNumber()
            )
        ).send()
    }
}
