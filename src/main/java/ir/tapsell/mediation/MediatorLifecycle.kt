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

}
