/*
 * Base initializer for the Mintegral network. buildComponent stores the core component in
 * MintegralBannerHolder and returns a MintegralAdapterFactory. initialize starts the Mintegral SDK
 * on an urgent task with the configured app id and key. When init succeeds, MintegralInitListener
 * calls the subclass's createAdapterRegistry.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.content.Context
import app.adapter.AdapterRegistry
import app.runtime.TaskExecutors
import com.mbridge.msdk.out.MBridgeSDKFactory
import initialization.AdapterInitListener
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import mediator.AdSdkComponent
import core.CoreComponent

/**
 * Builds [MintegralComponent] and initializes the Mintegral SDK.
 */
abstract class AbstractMintegralInitializer : AdapterInitializer<MintegralComponent>() {

    override val adNetwork = AdNetwork.Mintegral

    override val componentType = MintegralComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: AdSdkComponent
    ): MintegralComponent {
        // This is stored as a side effect on a shared holder, so it is replaced each time a
        // component is built.
        MintegralBannerHolder.coreComponent = core
        return MintegralAdapterFactory()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdapterInitListener
    ) {
        // A null app id fails at once without any SDK call, while a null key is passed on to
        // getMBConfigurationMap unchanged.
        config.id?.let { appId ->
            TaskExecutors.executeUrgent {
                MBridgeSDKFactory.getMBridgeSDK().apply {
                    init(
                        getMBConfigurationMap(appId, config.key),
                        context,
                        MintegralInitListener(listener, this@AbstractMintegralInitializer)
                    )
                }
            }
        } ?: listener.onFailure("AppId not provided.")
    }

    /**
     * Called after successful initialization.
     *
     * @return An [AdapterRegistry]
     */
    abstract fun createAdapterRegistry(): AdapterRegistry
}
