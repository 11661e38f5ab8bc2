package ir.tapsell.core

import logging.TapsellLogger
import app.runtime.ComponentRegistry2

/**
 * Global uncaught exception handler that intercepts crashes originating from
 * the Tapsell SDK and reports them via [TapsellLogger] before delegating to the original handler.
 */
object CrashReporter {
    /**
     * Installs a global uncaught exception handler that reports Tapsell-related
     * crashes via [TapsellLogger] then delegates to the original handler.
     */
    fun installHandler() {
        // The previous handler is saved before being replaced, so crashes still reach it.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleUncaught(defaultHandler, thread, throwable)
        }
    }

    fun handleUncaught(
        handler: Thread.UncaughtExceptionHandler?,
        thread: Thread,
        throwable: Throwable
    ) {
        if (isTapsellException(throwable)) {
            TapsellLogger.log(tapsellTag, "Unhandled exception occurred in Tapsell SDK", TapsellUnhandledException(throwable), "Thread" to thread.name)
        }
        // Every crash is passed on whether or not it was logged. Nothing more happens when no
        // previous handler existed.
        handler?.uncaughtException(thread, throwable)
    }

    fun isTapsellException(throwable: Throwable): Boolean {
        // Stack frames are matched by a substring of the class name. The second test uses the
        // package of ComponentRegistry2, meaning its canonical name cut at the last dot. The check
        // then recurses through the causes.
        return throwable.stackTrace.any { it.className.contains("ir.tapsell") }
                || ComponentRegistry2::class.java.canonicalName?.substringBeforeLast('.')
            ?.let { part -> throwable.stackTrace.any { it.className.contains(part) } } == true
                || throwable.cause?.let { isTapsellException(it) } == true
    }
}
