/*
 * Turns every log call into a LogItem and passes it to the registered writers on the caller's
 * thread. An item that carries an aggregate key is held back in a per-key list instead. A timer
 * started by the first item of that key later merges the list into one item, runs the aggregate
 * block on it and writes it. Every level helper goes through emit, so they differ only in level,
 * tags, throwable and data.
 */
package logging

import app.runtime.TaskExecutors
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's logger. Each call builds a [LogItem] and hands it to every registered [LogWriter].
 * Tags are strings; data are `key to value` pairs. Every level takes (tag, msg, data),
 * (tag1, tag2, msg, data), (tag1, tag2, tag3, msg, data), (tag, msg, throwable, data) and
 * (tag1, tag2, msg, throwable, data). Builders ([logItem], [info], ...) return an item to fill and
 * [LogItem.log].
 */
object TapsellLogger {
    /**
     * Copy-on-write, so a writer that registers or unregisters during a write does not disturb
     * that write, which runs over the list as it was when it started.
     */
    private val writers = CopyOnWriteArrayList<LogWriter>()
    /**
     * Holds the items waiting under each aggregate key. A key is present only from its first item
     * until its timer fires, and every access holds the map's lock.
     */
    private val aggregates = HashMap<String, MutableList<LogItem>>()

    /** The logger itself, under the names callers reach it by. */
    @JvmField val instance: TapsellLogger = this
    /**
     * All four getters, like instance, return this same object.
     */
    val logger get() = this
    val log get() = this
    val main get() = this
    val tapsellLogger get() = this

    /**
     * addIfAbsent keeps each writer once, so registering it twice still gets it each item only
     * once.
     */
    fun register(writer: LogWriter) { writers.addIfAbsent(writer) }
    /**
     * Removing a writer that is not registered changes nothing.
     */
    fun unregister(writer: LogWriter) { writers.remove(writer) }
    fun addHandler(writer: LogWriter) = register(writer)

    /** Sends [item] to every writer, or holds it back when it is to be aggregated. */
    fun log(item: LogItem) {
        // Items without an aggregate key are written at once.
        val key = item.aggregateKey ?: return write(item)
        synchronized(aggregates) {
            // A later item for a key already waiting is appended and returns, so each window has
            // only one timer. For example, items a, b and c logged under "k" within the window
            // give one timer, which writes a merged item with entries [a, b, c].
            aggregates[key]?.let { it += item; return }
            // The first item of a key creates the list and goes on to start the timer.
            aggregates[key] = mutableListOf(item)
        }
        // The window and block come from the first item only, and those of the appended items are
        // ignored.
        TaskExecutors.scheduleDefault(item.aggregateWindow!!) {
            // Removing the list under the lock ends the window, so an item logged after this
            // starts a new list and a new timer.
            val items = synchronized(aggregates) { aggregates.remove(key) } ?: return@scheduleDefault
            // The merged item takes the first item's level, tags and throwable, and is forced if
            // any gathered item was forced. It has no message or data unless the block sets them.
            write(item.aggregated(items).also(item.aggregateBlock!!))
        }
    }

    // A failing writer must not break the caller or the other writers.
    private fun write(item: LogItem) = writers.forEach { runCatching { it.write(item) } }

    /**
     * Data pairs go into an ordered map, and a repeated key keeps its last value, so ("a" to 1,
     * "a" to 2) gives {a=2}.
     */
    private fun emit(level: LogLevel, tags: Array<out String>, msg: String, t: Throwable?, data: Array<out Pair<String, Any?>>) =
        LogItem(level).withTag(*tags).message(msg).withError(t).withData(*data).log()

    /**
     * These builders only create an item, which is written once log or send is called on it.
     * logItem, newEntry and newEvent start at INFO.
     */
    fun logItem() = LogItem()
    fun newEntry() = LogItem()
    fun newEvent() = LogItem()
    fun info() = LogItem(LogLevel.INFO)
    fun warning() = LogItem(LogLevel.WARN)
    fun error() = LogItem(LogLevel.ERROR)

    /**
     * Builds the item without logging it and keeps the metadata in map order.
     */
    fun LogEntry(msg: String?, tags: Set<LogTag>, severity: LogLevel, metadata: Map<String, Any?>) =
        LogItem(severity).message(msg).withTag(*tags.toTypedArray()).withData(*metadata.toList().toTypedArray())

    /**
     * Because msg is non-null, a call such as trace("A", "B", null) picks the throwable overload,
     * with "B" as the message. A String third argument picks the two-tag overload.
     */
    fun trace(tag: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.TRACE, arrayOf(tag), msg, null, data)
    fun trace(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.TRACE, arrayOf(tag1, tag2), msg, null, data)
    fun trace(tag1: String, tag2: String, tag3: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.TRACE, arrayOf(tag1, tag2, tag3), msg, null, data)
    fun trace(tag: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.TRACE, arrayOf(tag), msg, t, data)
    fun trace(tag1: String, tag2: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.TRACE, arrayOf(tag1, tag2), msg, t, data)

    fun debug(tag: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.DEBUG, arrayOf(tag), msg, null, data)
    fun debug(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.DEBUG, arrayOf(tag1, tag2), msg, null, data)
    fun debug(tag1: String, tag2: String, tag3: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.DEBUG, arrayOf(tag1, tag2, tag3), msg, null, data)
    fun debug(tag: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.DEBUG, arrayOf(tag), msg, t, data)
    fun debug(tag1: String, tag2: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.DEBUG, arrayOf(tag1, tag2), msg, t, data)

    fun info(tag: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.INFO, arrayOf(tag), msg, null, data)
    fun info(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.INFO, arrayOf(tag1, tag2), msg, null, data)
    fun info(tag1: String, tag2: String, tag3: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.INFO, arrayOf(tag1, tag2, tag3), msg, null, data)
    fun info(tag: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.INFO, arrayOf(tag), msg, t, data)
    fun info(tag1: String, tag2: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.INFO, arrayOf(tag1, tag2), msg, t, data)

    fun warn(tag: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.WARN, arrayOf(tag), msg, null, data)
    fun warn(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.WARN, arrayOf(tag1, tag2), msg, null, data)
    fun warn(tag1: String, tag2: String, tag3: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.WARN, arrayOf(tag1, tag2, tag3), msg, null, data)
    fun warn(tag: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.WARN, arrayOf(tag), msg, t, data)
    fun warn(tag1: String, tag2: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.WARN, arrayOf(tag1, tag2), msg, t, data)

    /**
     * The message is the throwable's toString, and no data is attached.
     */
    fun error(tag: String, t: Throwable) = emit(LogLevel.ERROR, arrayOf(tag), t.toString(), t, emptyArray())
    fun error(tag: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.ERROR, arrayOf(tag), msg, null, data)
    fun error(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.ERROR, arrayOf(tag1, tag2), msg, null, data)
    fun error(tag1: String, tag2: String, tag3: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.ERROR, arrayOf(tag1, tag2, tag3), msg, null, data)
    fun error(tag: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.ERROR, arrayOf(tag), msg, t, data)
    fun error(tag1: String, tag2: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.ERROR, arrayOf(tag1, tag2), msg, t, data)

    fun wtf(tag: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.WTF, arrayOf(tag), msg, null, data)
    fun wtf(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.WTF, arrayOf(tag1, tag2), msg, null, data)
    fun wtf(tag1: String, tag2: String, tag3: String, msg: String, vararg data: Pair<String, Any?>) = emit(LogLevel.WTF, arrayOf(tag1, tag2, tag3), msg, null, data)
    fun wtf(tag: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.WTF, arrayOf(tag), msg, t, data)
    fun wtf(tag1: String, tag2: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = emit(LogLevel.WTF, arrayOf(tag1, tag2), msg, t, data)

    // Other names for the levels above.
    fun verbose(tag: String, msg: String, vararg data: Pair<String, Any?>) = trace(tag, msg, *data)
    /**
     * verbose maps to TRACE, debugWithData to DEBUG, warning to WARN and exception to ERROR.
     */
    fun verbose(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = trace(tag1, tag2, msg, *data)
    fun debugWithData(tag: String, msg: String, vararg data: Pair<String, Any?>) = debug(tag, msg, *data)
    fun debugWithData(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = debug(tag1, tag2, msg, *data)
    fun warning(tag: String, msg: String, vararg data: Pair<String, Any?>) = warn(tag, msg, *data)
    fun warning(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = warn(tag1, tag2, msg, *data)
    fun exception(tag: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = error(tag, msg, t, *data)
    fun exception(tag1: String, tag2: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = error(tag1, tag2, msg, t, *data)

    /** An error that goes to the crash reporter whatever its level. */
    fun reportError(tag: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) =
        LogItem(LogLevel.ERROR).withTag(tag).message(msg).withError(t).withData(*data).markReportable().log()

    // Plain log calls are INFO; with a throwable they are ERROR.
    fun log(tag: String, msg: String, vararg data: Pair<String, Any?>) = info(tag, msg, *data)
    /**
     * Passing a throwable argument, even null, selects the ERROR overloads below. For example,
     * log("T", "m", null) is logged at ERROR with no throwable.
     */
    fun log(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = info(tag1, tag2, msg, *data)
    fun log(tag: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = error(tag, msg, t, *data)
    fun log(tag1: String, tag2: String, msg: String, t: Throwable?, vararg data: Pair<String, Any?>) = error(tag1, tag2, msg, t, *data)
    /**
     * logWithData is the same as the plain INFO log calls.
     */
    fun logWithData(tag: String, msg: String, vararg data: Pair<String, Any?>) = info(tag, msg, *data)
    fun logWithData(tag1: String, tag2: String, msg: String, vararg data: Pair<String, Any?>) = info(tag1, tag2, msg, *data)
}
