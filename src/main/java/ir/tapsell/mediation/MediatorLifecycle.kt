package ir.tapsell.mediation

import utils.TaskQueue

class MediatorLifecycle() {

    val setupQueue: TaskQueue = TaskQueue()
    val actionQueue: TaskQueue = TaskQueue()

    /**
     * Work goes to actionQueue only. setupQueue is not fed through this method.
     */
    fun enqueue(todo: () -> Unit) {
        actionQueue.enqueue(todo)
    }

    /** Work that waits for the enabled ad networks: adapter starts and consent tasks. */
    val pendingTasks: TaskQueue get() = setupQueue

    /** Completed once the enabled ad networks are applied; lets [setupQueue] run. */
    val adNetworksConfigured = Gate(setupQueue)

    /** Ready once an adapter is registered; lets [actionQueue] run. */
    val state = Gate(actionQueue)

    /** Lets the work of [queue] run, once [complete] or [refresh] is called. */
    class Gate(private val queue: TaskQueue) {
        fun complete() = queue.drain()

        fun refresh() = queue.drain()

        fun isReady(): Boolean = queue.isDone()
    }

}
