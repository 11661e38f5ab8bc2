package ir.tapsell.sentry

import ir.tapsell.core.utils.common.enqueueWithCallbacks
import logging.LogItem
import logging.LogLevel
import logging.LogWriter as LogListener
import logging.TapsellLogger as tapsellLogger

class SentryLogHandler(
    private val eventPoster: EventPoster,
    private val config: SentryConfigStore
): LogListener {
    private var registered = false
    private var minLevel: LogLevel = LogLevel.WTF

    /**
     * Reads storage on every call. The registered flag stops repeat calls from registering this
     * listener twice.
     */
    fun applyConfig() {
        if (config.storage.getBoolean("sentryLoggingEnabled", true)) {
            if (!registered) {
                tapsellLogger.register(this)
                registered = true
            }
            // An absent or empty level name falls back to WTF.
            val levelName = config.storage.getString("sentryLogLevel", "").takeIf { it.isNotEmpty() }
            minLevel = levelName?.let { LogLevel.valueOf(it) } ?: LogLevel.WTF
        } else {
            tapsellLogger.unregister(this)
        }
    }

    override fun write(logItem: LogItem) {
        // Forced items always pass. Other items pass only when they are not debug-only and their
        // level reaches minLevel.
        if (logItem.isForced() || (!logItem.isDebugOnly() && logItem.level() >= minLevel)) {
            eventPoster.postEvent(
                    message = logItem.message(),
                    level = minLevel,
                    params = logItem.params()
                            .mapNotNull { (k, v) -> if (v != null) k to v else null }.toMap(),
                    exception = logItem.throwable()
            ).enqueueWithCallbacks({ }, { })
        }
    }

}
