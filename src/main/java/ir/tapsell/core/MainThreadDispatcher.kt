/*
 * An executor that runs work on the Android main thread through a Handler bound to the main
 * Looper. Work is either posted right away or after a delay. Each task is wrapped so that any
 * Throwable it raises is caught and logged as a TapsellUnhandledException tagged with the thread
 * name, instead of propagating into the main looper.
 */
package ir.tapsell.core

import android.os.Handler
import android.os.Looper
import logging.TapsellLogger as SdkLogger
import app.runtime.ThreadNamedExecutor
import ir.tapsell.core.utils.common.Time

class MainThreadDispatcher : ThreadNamedExecutor("ui thread") {
    override fun scheduleDelayed(
        delay: Time,
        f: () -> Unit,
    ) {
        val mainHandler = Handler(Looper.getMainLooper())

        // The delay is converted to milliseconds; postDelayed counts it from the moment of
        // posting.
        mainHandler.postDelayed(
            {
                invokeSafely(f, this)
            },
            delay.toMillis(),
        )
    }

    override fun execute(command: Runnable) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post { runSafely(command, this) }
    }

    companion object {
        private fun runSafely(
            command: Runnable,
            dispatcher: MainThreadDispatcher,
        ) {
            // Catching Throwable stops an error in the task from reaching the main looper, where
            // it would end the app. The error is logged and not rethrown.
            try {
                command.run()
            } catch (e: Throwable) {
                SdkLogger.exception(
                    CoreLogTags.sdkTag,
                    "Unhandled exception occurred in Adnexa SDK",
                    TapsellUnhandledException(e),
                    "Thread" to dispatcher.threadName,
                )
            }
        }

        /**
         * The same guard as runSafely, used for the Kotlin lambdas passed to scheduleDelayed.
         */
        private fun invokeSafely(
            action: () -> Unit,
            dispatcher: MainThreadDispatcher,
        ) {
            try {
                action()
            } catch (e: Throwable) {
                SdkLogger.exception(
                    CoreLogTags.sdkTag,
                    "Unhandled exception occurred in Adnexa SDK",
                    TapsellUnhandledException(e),
                    "Thread" to dispatcher.threadName,
                )
            }
        }
    }
}
