/*
 * Brings up the core SDK in two phases. preInitialize fills the shared holders (application
 * context, event bus), builds the service container, installs the crash handler and registers the
 * container as "Core". postInitialize then adds the logging handler, starts storage, consent and
 * the user ID provider, and sets up config fetching. postInitialize reads the lateinit container,
 * so it must run after preInitialize.
 */
package ir.tapsell.core

import android.content.Context
import app.device.ApplicationInfo
import core.CoreComponent
import consent.ConsentProvider
import initializer.TapsellInitializer as ComponentInitializer
import ir.tapsell.core.tasks.ConfigFetchTask
import logging.TapsellLogger as SdkLogger
import app.runtime.ComponentRegistry2
import app.runtime.TaskExecutors

/**
 * Responsible for initializing core sdk components.
 */
class CoreInitializer : ComponentInitializer() {

    private lateinit var coreComponent: ServiceContainer

    override fun preInitialize(context: Context) {
        ConfigHolder.config = ApplicationHolder(context)

        EventHolder.eventBus = InterceptorFactory()

        coreComponent = ServiceContainer()

        CrashReporter.installHandler()

        ComponentRegistry2.registerComponent("Core", CoreComponent::class.java, coreComponent)
    }

    override fun postInitialize(context: Context) {
        SdkLogger.addHandler(coreComponent.requestHandler)

        // The WorkManager check runs after the one-second delay; work queued as delayed is
        // released only once that check passes.
        TaskExecutors.scheduleDefault(
            CoreState.retryDelay,
            WorkManagerInitTask(coreComponent.callbackRegistry)
        )

        coreComponent.storage.start()

        run {
            val prefs = coreComponent.applicationInfo
            // A missing stored consent string is passed on as an empty string.
            val consentString = ApplicationInfo.readString(prefs) ?: ""
            ConsentProvider.update(consentString)
        }

        UserIdProviderProvider.getUserIdProvider().initialize()

        val coreComponents = CoreComponentHolder.getCoreComponents()

        // With config updates off, a periodic fetch scheduled on an earlier start is cancelled by
        // its name.
        if (coreComponents.sdkConfig.isConfigUpdateEnabled()) {
            coreComponents.taskScheduler.schedule(
                ConfigFetchTask.PeriodicConfigFetchSpec(
                    coreComponents.sdkConfig.getConfigUpdateInterval()
                )
            )
        } else {
            coreComponents.taskScheduler.cancel("tapsell_config_fetch_task")
        }

        coreComponents.coreLifecycle.register(ConfigFetchScheduler(coreComponents))

        coreComponents.sdkConfig.observe(ConfigCaptureScheduler(coreComponents))

        // A one-time fetch is queued on every start, whatever the periodic setting.
        coreComponents.taskScheduler.schedule(ConfigFetchTask.OneTimeConfigFetchSpec)

        // Core is up: work that other modules queued to run once it is starts now.
        coreComponents.coreLifecycle.drainImmediate()
    }

}
