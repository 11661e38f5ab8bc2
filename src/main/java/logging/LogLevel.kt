package logging

/**
 * Severity of a log item, lowest first; levels compare in this order.
 */
enum class LogLevel { TRACE, DEBUG, INFO, WARN, ERROR, WTF }
