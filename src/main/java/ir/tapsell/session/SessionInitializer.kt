/*
 * Wires the session module into startup in two phases. preInitialize looks up the Core and Sentry
 * components, stores them in DependencyHolder, creates SessionDependencies, registers its
 * lifecycle callbacks on the Application and registers it under "Session". postInitialize reads
 * the lateinit sessionComponent, so it must run after preInitialize. It starts the session
 * tracker, splits the isSessionActive stream between an end scheduler and an end canceller, and
 * attaches handlers to activity resume and pause events.
 */
package ir.tapsell.session

import android.app.Application
import android.content.Context
import tasks.SessionTaskCallback
import core.CoreComponent
import initializer.TapsellInitializer
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import app.runtime.ComponentRegistry2
import rx.observeWithErrorHandler
import sentry.SentryComponent

class SessionInitializer : TapsellInitializer() {

    lateinit var sessionComponent: SessionDependencies

    /**
     * Calling this before preInitialize throws, because sessionComponent is lateinit and still
     * unassigned.
     */
    override fun postInitialize(context: Context) {
        sessionComponent.getSessionTracker().start()
        val sessionFlow = sessionComponent.getSessionFlow()

        val isSessionLiveEvent = sessionFlow.isSessionActive
        // The same isSessionActive stream feeds two observers, each seeing only the values that
        // pass its filter.
        isSessionLiveEvent.filter(InvertBoolean).observe(action = SessionEndScheduler(sessionFlow))
        isSessionLiveEvent.filter(IdentityBoolean).observe(action = SessionEndCanceller(sessionFlow))

        // Resume and pause events each get a separate error handler, so a failure in one handler
        // is reported through that handler's own error action.
        sessionFlow.appLifecycleNotifier.onActivityResumed().observeWithErrorHandler(
            errorAction = SessionResumeErrorHandler(sessionFlow),
            action = ActivityResumeHandler(sessionFlow)
        )

        sessionFlow.appLifecycleNotifier.onActivityPaused().observeWithErrorHandler(
            errorAction = ActivityDurationErrorHandler(sessionFlow),
            action = ActivityDurationUpdater(sessionFlow)
        )

        val sessionInfoProvider = sessionComponent.getSessionInfoProvider()
        // The info provider registers itself with the sentry instance it holds.
        sessionInfoProvider.sentry.addProvider(sessionInfoProvider)

    }

    @Throws(ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {
        val componentRegistry = ComponentRegistry2
        // A missing Core or Sentry component aborts with ComponentNotAvailableException before any
        // state is assigned.
        val core = componentRegistry.getComponent(CoreComponent::class.java)
                ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = componentRegistry.getComponent(SentryComponent::class.java)
                ?: throw ComponentNotAvailableException("Sentry")
        DependencyHolder.coreComponent = core
        DependencyHolder.sentryComponent = sentryComponent
        sessionComponent = SessionDependencies()
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(sessionComponent.getLifecycleCallbacks())
        componentRegistry.registerComponent("Session",
                SessionTaskCallback::class.java, sessionComponent)
    }
}
