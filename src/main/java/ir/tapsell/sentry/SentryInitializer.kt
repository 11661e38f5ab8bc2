/*
 * Wires the Sentry module into startup. preInitialize fetches the core component into
 * CoreComponentHolder and registers a new SentryComponent under the name Sentry. postInitialize
 * then sets the network client, applies the config and schedules or cancels the periodic report.
 * preInitialize must run first, because postInitialize reads the lateinit sentryComponent and its
 * getters need the core component.
 */
package ir.tapsell.sentry

import android.content.Context
import core.CoreComponent
import initializer.TapsellInitializer
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.sentry.tasks.SentryReportTask
import app.runtime.ComponentRegistry2 as ComponentRegistry
import ir.tapsell.core.utils.common.days

class SentryInitializer : TapsellInitializer() {

    lateinit var sentryComponent: SentryComponent

    override fun postInitialize(context: Context) {
        sentryComponent.network.apply {
            client = serviceGenerator.createService("https://example.com", SentryClient::class.java, moshi)
        }
        sentryComponent.configManager.apply {
            applyConfig();
            // Hands the log handler to a ConfigReloadAction observed on the SDK config.
            config.sdkConfig.observe(ConfigReloadAction(this))
        }

        sentryComponent.reporter().apply {
            // A missing sentryReportEnabled counts as false, which cancels the task named
            // tapsell_sentry_report. When the flag is on, the interval falls back to days(7) if
            // sentryReportInterval is absent.
            if (config.sdkConfig.getBoolean("sentryReportEnabled", false)) {
                taskScheduler.schedule(SentryReportTask.Interval(config.sdkConfig.getDuration("sentryReportInterval", days(7))))
            } else {
                taskScheduler.cancel("tapsell_sentry_report")
            }
            config.sdkConfig.observe(ReportScheduleAction(this))
        }
    }

    @Throws(ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {

        val compRegistry = ComponentRegistry.instance.apply {
            // Without a core component, startup stops here with a ComponentNotAvailableException
            // naming Core, and no SentryComponent is created.
            CoreComponentHolder.coreComponent = getComponent(CoreComponent::class.java) ?: run {
                throw ComponentNotAvailableException("Core")
            }
        }

        sentryComponent = SentryComponent()
        compRegistry.registerComponent("Sentry", sentry.SentryComponent::class.java, sentryComponent)
    }
}
