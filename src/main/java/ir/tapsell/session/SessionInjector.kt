/*
 * Fills a SessionEndDetectorTask's sessionFlow and sessionTracker fields from the shared holders.
 * It first creates the flow, its id provider and the tracker when no earlier caller has.
 * Construction matches SessionDependencies.getSessionFlow and getSessionTracker, so either path
 * leaves the same cached instances in the holders. The task can use these fields only after this
 * call.
 */
package ir.tapsell.session

import ir.tapsell.session.tasks.SessionEndDetectorTask
import lifecycle.AppLifecycleProvider
import lifecycle.AppSessionTracker

object SessionInjector {
    fun injectDependencies(instance: SessionEndDetectorTask) {
        if (SessionFlowHolder.instance == null) {
            val appLifecycleNotifier = AppLifecycleProvider.notifier()
            if (SessionIdProviderHolder.instance == null) {
                SessionIdProviderHolder.instance = SessionIdProvider(DependencyHolder.coreComponent.storage)
            }
            SessionFlowHolder.instance = SessionFlow(
                appLifecycleNotifier = appLifecycleNotifier,
                sessionIdProvider = SessionIdProviderHolder.instance!!,
                taskScheduler = DependencyHolder.coreComponent.taskScheduler,
                tapsellConfig = DependencyHolder.coreComponent.sdkConfig,
                tapsellStorage = DependencyHolder.coreComponent.storage,
            )
        }
        instance.sessionFlow = SessionFlowHolder.instance!!
        if (SessionTrackerHolder.instance == null) {
            SessionTrackerHolder.instance = AppSessionTracker(AppLifecycleProvider.notifier())
        }
        instance.sessionTracker = SessionTrackerHolder.instance!!

    }
}
