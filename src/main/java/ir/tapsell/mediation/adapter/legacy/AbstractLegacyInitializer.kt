/*
 * Initializes the Legacy ad network through the Tapsell SDK and builds the component that hands
 * out its adapters. initialize reports either a subclass-supplied adapter registry or a failure
 * message to the listener. buildComponent stores the core and mediator components in shared
 * fields, which the adapters built later read.
 */
package ir.tapsell.mediation.adapter.legacy

import app.adapter.AdapterRegistry
import android.app.Application
import android.content.Context
import core.CoreComponent
import initialization.AdapterInitListener as AdRequestListener
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.sdk.Tapsell
import mediator.AdSdkComponent
import ir.tapsell.mediation.adapter.legacy.LegacyServiceHolder as SessionLogTags

abstract class AbstractLegacyInitializer: AdapterInitializer<LegacyComponent>() {

    override val adNetwork: AdNetwork
        get() = AdNetwork.Legacy

    override val componentType: Class<LegacyComponent>
        get() = LegacyComponent::class.java

    abstract fun createAdapterRegistry(): AdapterRegistry

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdRequestListener) {
        val appContext = context.applicationContext

        // Tapsell.initialize needs an Application, so when the applicationContext is not one,
        // onFailure is called and no registry is created.
        if (appContext is Application) {
            Tapsell.initialize(appContext, config.key)
            listener.onSuccess(createAdapterRegistry())
        } else {
            listener.onFailure("Could not get application context needed to initialize.")
        }
    }

    override fun buildComponent(
        core: CoreComponent,
        mediator: AdSdkComponent
    ): LegacyComponent {
        // LegacyComponentImpl and NativeAdapterHolder read these fields when they lazily build
        // adapters, so they must be set before any adapter getter runs.
        SessionLogTags.coreComponent = core
        SessionLogTags.mediatorComponent = mediator
        return LegacyComponentImpl()
    }

}
