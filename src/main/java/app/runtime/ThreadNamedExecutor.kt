/*
 * Scheduled thread pool that runs Kotlin lambdas after a Time delay and logs, tagged with its
 * thread name, any exception escaping a task it runs.
 */
package app.runtime

import ir.tapsell.core.CoreLogTags
import ir.tapsell.core.TapsellUnhandledException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import logging.TapsellLogger
import ir.tapsell.core.utils.common.Time

open class ThreadNamedExecutor(name: String, corePoolSize: Int = 1) : ScheduledThreadPoolExecutor(corePoolSize) {
    val threadName: String = name

    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        var error: Throwable? = t
        // Failures of submitted futures are only visible through get()
        if (error == null && r is Future<*>) {
            try {
                // Checking isDone keeps get() from blocking, because a finished future returns or
                // throws at once.
                if (r.isDone) r.get()
            } catch (ce: CancellationException) {
                error = ce
            } catch (ee: ExecutionException) {
                // The task's own exception is unwrapped from ExecutionException before logging.
                error = ee.cause
            } catch (ie: InterruptedException) {
                // Restores the interrupt flag; nothing is logged in this case.
                Thread.currentThread().interrupt()
            }
        }
        if (error != null) TapsellLogger.error(
            CoreLogTags.getTapsellTag(),
            "Unhandled exception occurred in Tapsell SDK",
            TapsellUnhandledException(error),
            "Thread" to threadName
        )
    }

    open fun scheduleDelayed(delay: Time, f: () -> Unit) {
        // schedule wraps the Runnable in a future, so an exception from f reaches afterExecute
        // through the Future branch rather than through t.
        super.schedule(
            Runnable { f() },
            delay.toMillis(),
            TimeUnit.MILLISECONDS
        )
    }
}
