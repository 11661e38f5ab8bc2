/*
 * Groups five task queues, each filled by a post method and run by its matching drain call, plus
 * config listeners that onConfigUpdated invokes in registration order.
 */
package app.runtime

import java.util.concurrent.CopyOnWriteArrayList
import utils.TaskQueue

class TaskQueues {
    private val lowPriority = TaskQueue()
    private val background = TaskQueue()
    private val delayed = TaskQueue()
    private val idle = TaskQueue()
    private val immediate = TaskQueue()

    fun drainImmediate() {
        immediate.drain()
    }

    fun drainBackground() {
        background.drain()
    }

    fun drainLowPriority() {
        lowPriority.drain()
    }

    fun drainIdle() {
        idle.drain()
    }

    fun postImmediate(todo: () -> Unit) {
        immediate.enqueue(todo)
    }

    fun postLowPriority(todo: () -> Unit) {
        lowPriority.enqueue(todo)
    }

    fun postIdle(todo: () -> Unit) {
        idle.enqueue(todo)
    }

    fun postDelayed(todo: () -> Unit) {
        delayed.enqueue(todo)
    }

    fun drainDelayed() {
        delayed.drain()
    }

    /**
     * Copy-on-write lets listeners register while onConfigUpdated iterates; a running loop sees
     * the snapshot taken when it began.
     */
    private val configListeners = CopyOnWriteArrayList<() -> Unit>()

    /**
     * [listener] runs after each config update, fetched or failed (see [onConfigUpdated]).
     */
    fun register(listener: () -> Unit) {
        configListeners += listener
    }

    fun onConfigUpdated() {
        // Listeners run on the caller's thread, and an exception from one stops the rest from
        // running.
        configListeners.forEach { it() }
    }
}
