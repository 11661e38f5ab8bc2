/*
 * Writes log items to Android logcat after filtering them against a minimum level, and shapes the
 * tag and message according to build type and config. In debug builds every level from TRACE up
 * passes, and the tag and message carry extra data. Otherwise the minimum level and the extra-data
 * switch come from the SdkConfig accessors. The resulting level then picks the matching Log call,
 * with or without the throwable.
 */
package ir.tapsell.core

import android.util.Log
import logging.LogLevel
import logging.LogWriter
import logging.LogItem
import app.runtime.BuildInfo
import app.runtime.SdkConfig

class AndroidLogWriter(
    private val config: SdkConfig,
) : LogWriter {
    override fun write(logItem: LogItem) {
        val isDebugBuild = BuildInfo.isDebug()
        // Debug builds ignore the configured level. Other builds use the logcatLogLevel setting,
        // which falls back to INFO when it is unset.
        val minLogLevel = if (isDebugBuild) LogLevel.TRACE else config.getLogcatLogLevel()
        // When an override level is set, it replaces the item's own level both for filtering here
        // and for choosing the priority below.
        val logLevel = logItem?.overrideLevel ?: logItem.level

        // Compares by LogLevel's natural order, so an item ranked below the minimum is dropped
        // before any tag or message work is done.
        if (minLogLevel > logLevel) {
            return
        }

        // Tag suffix is cut to the logcat tag length limit
        val tag: String =
            if (isDebugBuild || config.isLogcatLogDataEnabled()) {
                // The tag names are joined with " , ", and only that joined text is shortened to
                // 23 characters; the sdk tag and the space come in front of it.
                CoreLogTags.sdkTag +
                    " " +
                    logItem.tags
                        .joinToString(" , ") { it.name }
                        .take(23)
            } else {
                CoreLogTags.sdkTag
            }

        var log = logItem.message

        val throwable = logItem.throwable

        // Details are appended after two spaces when extra data is on, or when the item itself
        // asks for it through appendDetails.
        if (isDebugBuild || config.isLogcatLogDataEnabled() || logItem.appendDetails) {
            log = "$log  ${logItem.details}"
        }
        val logPriority = logItem?.overrideLevel ?: logItem.level

        // Without a throwable, a null message is logged as an empty string, and levels not listed
        // here are not written at all.
        if (throwable == null) {
            when (logPriority) {
                LogLevel.TRACE -> Log.v(tag, log ?: "")
                LogLevel.DEBUG -> Log.d(tag, log ?: "")
                LogLevel.INFO -> Log.i(tag, log ?: "")
                LogLevel.WARN -> Log.w(tag, log ?: "")
                LogLevel.ERROR -> Log.e(tag, log ?: "")
                LogLevel.WTF -> Log.wtf(tag, log ?: "")
                else -> {}
            }
        } else {
            when (logPriority) {
                LogLevel.TRACE -> Log.v(tag, log, throwable)
                LogLevel.DEBUG -> Log.d(tag, log, throwable)
                LogLevel.INFO -> Log.i(tag, log, throwable)
                LogLevel.WARN -> Log.w(tag, log, throwable)
                LogLevel.ERROR -> Log.e(tag, log, throwable)
                LogLevel.WTF -> {
                    // A WTF item with a throwable but no message uses the throwable-only overload.
                    if (log == null) {
                        Log.wtf(tag, throwable)
                    } else {
                        Log.wtf(tag, log, throwable)
                    }
                }
                else -> {}
            }
        }
    }
}
