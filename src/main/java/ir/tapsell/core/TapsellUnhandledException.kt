package ir.tapsell.core

/**
 * Wraps unhandled exceptions originating from Tapsell SDK components.
 */
internal class TapsellUnhandledException(cause: Throwable) : Exception(cause.message, cause)
