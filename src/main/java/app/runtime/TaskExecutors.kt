package app.runtime

import ir.tapsell.core.ThreadPools
import java.util.concurrent.ExecutorService
import ir.tapsell.core.utils.common.Time

/**
 * Pools are fetched from ThreadPools on every access, never cached here.
 */
object TaskExecutors {
    val defaultExecutor: ExecutorService
        get() = ThreadPools.computationPool

    fun executeDefault(f: () -> Unit) {
        ThreadPools.computationPool.execute(Runnable {
            f()
        })
    }

    /** Runs [f] on the default pool, as the Unity game's calls are queued. */
    fun defaultTask(f: () -> Unit) = executeDefault(f)

    fun scheduleDefault(delay: Time, f: () -> Unit) {
        ThreadPools.computationPool.scheduleDelayed(delay = delay, f = f)
    }

    val backgroundExecutor: ExecutorService
        get() = ThreadPools.ioPool

    fun executeBackground(f: () -> Unit) {
        ThreadPools.ioPool.execute(Runnable {
            f()
        })
    }

    /**
     * Urgent work runs on the main thread, not in the computation or IO pool.
     */
    fun executeUrgent(f: () -> Unit) {
        ThreadPools.mainThread.execute(Runnable {
            f()
        })
    }
}
