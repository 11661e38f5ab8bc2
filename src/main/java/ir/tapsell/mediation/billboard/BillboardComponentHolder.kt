/*
 * Builds the BillboardContext once on first request and hands the same instance back on every
 * later call.
 */
package ir.tapsell.mediation.billboard

import app.runtime.TapsellStorage
import app.runtime.TaskQueues

internal object BillboardComponentHolder {
    private var instance: BillboardContext? = null

    fun getInstance(): BillboardContext {
        // Cached after the first build, so the reads below happen only once.
        instance?.let { return it }

        // This holder is filled in buildComponent of the initializer, so getInstance depends on
        // that having run first.
        val coreComponent = BillboardHandlerHolder.coreComponent
        val taskScheduler = coreComponent.taskScheduler()
        val adResolver = ComponentProvider2.getInstance()
        // The session config is created from storage and moshi only if no earlier caller set it,
        // and is then shared through BillboardSessionHolder.
        if (BillboardSessionHolder.instance == null) {
            val core = BillboardHandlerHolder.coreComponent
            val storage: TapsellStorage = core.storage()
            val moshi = core.moshi()
            BillboardSessionHolder.instance = BillboardConfig(storage, moshi)
        }
        val config = BillboardSessionHolder.instance
        val core2 = BillboardHandlerHolder.coreComponent
        val taskQueues: TaskQueues = core2.taskQueues()
        val core3 = BillboardHandlerHolder.coreComponent
        val userIdProvider = core3.userIdProvider()
        val created = BillboardContext(taskScheduler, adResolver, config!!, taskQueues, userIdProvider)
        instance = created
        return created
    }
}
