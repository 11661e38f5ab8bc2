package ir.tapsell.core.internal

/**
 * The base of the SDK's own exceptions.
 */
open class TapsellException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
