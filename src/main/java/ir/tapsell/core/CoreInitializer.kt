package ir.tapsell.core

import android.content.Context
import appinfo.ApplicationInfo
import component.CoreComponent
import consent.ConsentProvider
import initializer.ComponentInitializer
import ir.tapsell.core.tasks.ConfigFetchTask
import logging.SdkLogger
import app.runtime.ComponentRegistry2
import app.runtime.TaskExecutors

/**
 * Responsible for initializing core sdk components.
 */
class CoreInitializer : ComponentInitializer() {

    private lateinit var coreComponent: ServiceContainer

    override fun preInitialize(context: Context) {
        // Set before anything else, because SdkConfigProvider reads the context from this holder.
        ConfigHolder.instance = ApplicationHolder(context)

        EventHolder.eventBus = InterceptorFactory()

        coreComponent = ServiceContainer()

        CrashReporter.installHandler()

        // Registered during preInitialize, so the component exists before postInitialize runs.
        ComponentRegistry2.register("Core", CoreComponent::class.java, coreComponent)
    }

    override fun postInitialize(context: Context) {
        SdkLogger.addHandler(coreComponent.getLogHandler())

        // The WorkManager check runs one second later, not inline.
        TaskExecutors.scheduleDefault(
            CoreState.retryDelay,
            WorkManagerInitTask(coreComponent.getCallbackRegistry())
        )

        coreComponent.getStorage().start()

        run {
            val prefs = coreComponent.getPreferenceStore()
            // A missing stored value falls back to an empty consent string.
            val consentString = ApplicationInfo.readString(prefs) ?: ""
            ConsentProvider.update(consentString)
        }

        UserIdProviderProvider.getUserIdProvider().initialize()

        val coreComponents = CoreComponentsProvider.getCoreComponents()

        // The periodic fetch is scheduled only when updates are enabled. Otherwise a periodic task
        // scheduled earlier is cancelled by name.
        if (ConfigAccessors.isConfigUpdateEnabled(coreComponents.config)) {
            coreComponents.taskScheduler.schedulePeriodic(
                ConfigFetchTask.PeriodicConfigFetchSpec(
                    ConfigAccessors.getConfigUpdateInterval(coreComponents.config)
                )
            )
        } else {
            coreComponents.taskScheduler.cancel("tapsell_config_fetch_task")
        }

        coreComponents.coreLifecycle.register(ConfigFetchScheduler(coreComponents))

        coreComponents.config.addListener(ConfigCaptureScheduler(coreComponents))

        // A one-time fetch is queued whatever the periodic setting is.
        coreComponents.taskScheduler.scheduleOneTime(ConfigFetchTask.OneTimeConfigFetchSpec)
    }

}
