package utils

/**
 * Holds work until [drain] is called, then runs it in order; work enqueued after that runs at
 * once.
 */
class TaskQueue {
    private val pending = ArrayList<() -> Unit>()
    private var done = false

    fun enqueue(todo: () -> Unit) {
        val runNow = synchronized(this) {
            if (!done) pending += todo
            done
        }
        if (runNow) todo()
    }

    fun drain() {
        val tasks = synchronized(this) {
            done = true
            pending.toList().also { pending.clear() }
        }
        tasks.forEach { it() }
    }

    fun isDone(): Boolean = synchronized(this) { done }
}
