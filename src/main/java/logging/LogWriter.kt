package logging

/**
 * Receives every log item sent while it is registered with [TapsellLogger].
 */
fun interface LogWriter {
    fun write(logItem: LogItem)
}
