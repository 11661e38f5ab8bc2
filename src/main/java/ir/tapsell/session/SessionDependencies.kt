/*
 * Builds the session objects lazily and caches them in shared holder objects, so every getter and
 * SessionInjector hand out the same instances. The SessionIdProvider is shared between analytics
 * and the flow. Whichever of getSessionInfoProvider or getSessionFlow runs first creates it, and
 * the other reuses it, so both see one session id and number. Dependencies are read from
 * DependencyHolder's core and sentry components only when an instance is first built. As a
 * SessionTaskCallback, it fills SessionEndDetectorTask fields through SessionInjector.
 */
package ir.tapsell.session

import ir.tapsell.session.tasks.SessionEndDetectorTask
import lifecycle.AppLifecycleProvider
import lifecycle.AppSessionTracker
import tasks.SessionTaskCallback

// Instances are created on first request and cached in their holders.
class SessionDependencies : SessionTaskCallback {
    /**
     * Delegates to SessionInjector, which reads and fills the same holders, so the task receives
     * the flow and tracker these getters return.
     */
    override fun injectTask(task: SessionEndDetectorTask) {
        SessionInjector.injectDependencies(task)
    }

    fun getSessionTracker(): AppSessionTracker {
        if (SessionTrackerHolder.instance == null) {
            SessionTrackerHolder.instance = AppSessionTracker(AppLifecycleProvider.notifier())
        }
        return SessionTrackerHolder.instance!!
    }

    fun getLifecycleCallbacks(): SessionLifecycleCallbacks {
        if (LifecycleCallbacksHolder.instance == null) {
            LifecycleCallbacksHolder.instance = SessionLifecycleCallbacks(AppLifecycleProvider.notifier())
        }
        return LifecycleCallbacksHolder.instance!!
    }

    fun getSessionInfoProvider(): SessionInfoProvider {
        if (SessionInfoHolder.instance == null) {
            if (SessionIdProviderHolder.instance == null) {
                SessionIdProviderHolder.instance = SessionIdProvider(DependencyHolder.coreComponent.storage)
            }
            SessionInfoHolder.instance = SessionInfoProvider(
                SessionIdProviderHolder.instance!!,
                DependencyHolder.sentryComponent.reportProviderRegistry
            )
        }
        return SessionInfoHolder.instance!!
    }

    fun getSessionFlow(): SessionFlow {
        if (SessionFlowHolder.instance == null) {
            // The notifier is fetched only when a new flow is built; later calls return the cached
            // flow without touching it.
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
        return SessionFlowHolder.instance!!
    }

}
