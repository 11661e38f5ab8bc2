/*
 * Forwards items from the shared Tapsell logger to an event poster, filtered by flags read from
 * the SDK config. Registration happens only in applyConfig, so write sees nothing until
 * applyConfig has run with logging enabled. Each later call to applyConfig can switch forwarding
 * off or change the minimum level. write posts each accepted item with its non-null params as
 * extras and ignores the enqueue outcome.
 */
package ir.tapsell.sentry

import ir.tapsell.core.utils.common.enqueueWithCallbacks
import logging.LogItem
import logging.LogLevel
import logging.LogWriter as LogListener
import logging.TapsellLogger as tapsellLogger

internal class SentryLogHandler(
    private val eventPoster: EventPoster,
    val config: SentryConfigStore
): LogListener {
    /**
     * Keeps re-applying the config from registering this listener a second time.
     */
    private var registered = false
    private var minLevel: LogLevel = LogLevel.WTF

    fun applyConfig() {
        if (config.sdkConfig.getBoolean("sentryLoggingEnabled", true)) {
            if (!registered) {
                tapsellLogger.register(this)
                registered = true
            }
            val levelName = config.sdkConfig.getString("sentryLogLevel", "").takeIf { it.isNotEmpty() }
            // A blank, missing or unknown name such as "foo" falls back to WTF.
            minLevel = levelName?.let { runCatching { LogLevel.valueOf(it) }.getOrNull() } ?: LogLevel.WTF
        } else {
            tapsellLogger.unregister(this)
            registered = false
        }
    }

    override fun write(logItem: LogItem) {
        // Forced items skip both the debug-only check and the level check.
        if (logItem.isForced() || (!logItem.isDebugOnly() && logItem.level() >= minLevel)) {
            eventPoster.postEvent(
                    message = logItem.message(),
                    logLevel = logItem.level(),
                    extras = logItem.params()
                            .mapNotNull { (k, v) -> if (v != null) k to v else null }.toMap(mutableMapOf()),
                    throwable = logItem.throwable()
            ).enqueueWithCallbacks({ }, { })
        }
    }

}
