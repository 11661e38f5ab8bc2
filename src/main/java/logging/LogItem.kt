package logging

import ir.tapsell.core.utils.common.Time

/**
 * One log entry. Its setters chain like a builder; [log] or [send] hands it to every registered
 * [LogWriter]. Writers read it through the properties or the same-named getter functions.
 */
class LogItem(var level: LogLevel = LogLevel.INFO) {
    /** A level that replaces [level] when the item is written to logcat. */
    var overrideLevel: LogLevel? = null
    val tags = linkedSetOf<LogTag>()
    var message: String? = null
    var throwable: Throwable? = null
    /** Writes [details] to logcat even when the config hides log data. */
    var appendDetails = false
    /** Sent to the crash reporter whatever its level. */
    var forced = false
    var debugOnly = false
    private val data = linkedMapOf<String, Any?>()
    internal var aggregateKey: String? = null
    internal var aggregateWindow: Time? = null
    internal var aggregateBlock: ((LogItem) -> Unit)? = null
    private var entries: List<LogItem> = emptyList()

    val details: String get() = if (data.isEmpty()) "" else data.toString()

    fun isForced() = forced
    fun isDebugOnly() = debugOnly
    fun level() = level
    fun message() = message
    fun throwable() = throwable
    fun params(): Map<String, Any?> = data
    fun fields(): Map<String, Any?> = data
    /** The items gathered into this aggregate item. */
    fun entries() = entries

    fun level(level: LogLevel) = apply { this.level = level }
    fun message(message: String?) = apply { this.message = message }
    fun title(title: String?) = message(title)
    fun withTag(vararg tags: String) = apply { tags.mapTo(this.tags) { LogTag(it) } }
    fun withTag(vararg tags: LogTag) = apply { this.tags += tags }
    fun tags(vararg tags: String) = withTag(*tags)
    fun tags(vararg tags: LogTag) = withTag(*tags)
    fun tag(tag: String) = withTag(tag)
    fun withError(throwable: Throwable?) = apply { this.throwable = throwable }
    fun error(throwable: Throwable?) = withError(throwable)
    fun withData(key: String, value: Any?) = apply { data[key] = value }
    fun withData(vararg pairs: Pair<String, Any?>) = apply { data.putAll(pairs) }
    fun data(key: String, value: Any?) = withData(key, value)
    fun field(key: String, value: Any?) = withData(key, value)
    fun extra(key: String, value: Any?) = withData(key, value)
    fun markReportable() = apply { forced = true }
    fun build() = this
    fun asAggregate() = this

    /**
     * Gathers the items sent under [key] for [window]; then [block] fills one item from them
     * (see [entries]) and that item alone is sent.
     */
    fun aggregate(key: String, window: Time, block: (LogItem) -> Unit) = apply {
        aggregateKey = key
        aggregateWindow = window
        aggregateBlock = block
    }

    internal fun aggregated(items: List<LogItem>) = LogItem(level).also {
        it.tags += tags
        it.throwable = throwable
        it.forced = items.any { i -> i.forced }
        it.entries = items
    }

    fun log() = TapsellLogger.log(this)
    fun send() = log()
}
