package ir.tapsell.session

import core.CoreComponent
import lifecycle.AppSessionTracker
import sentry.SentryComponent

/** The components the session module uses, set by [SessionInitializer] before anything is built. */
internal object DependencyHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
}

/** The one [AppSessionTracker], once built. */
internal object SessionTrackerHolder {
    var instance: AppSessionTracker? = null
}

/** The one [SessionLifecycleCallbacks], once built. */
internal object LifecycleCallbacksHolder {
    var instance: SessionLifecycleCallbacks? = null
}

/** The one [SessionInfoProvider], once built. */
internal object SessionInfoHolder {
    var instance: SessionInfoProvider? = null
}

/** The one [SessionIdProvider], once built. */
internal object SessionIdProviderHolder {
    var instance: SessionIdProvider? = null
}

/** The one [SessionFlow], once built. */
internal object SessionFlowHolder {
    var instance: SessionFlow? = null
}
