/*
 * Sets up one ad network adapter in two phases. preInitialize gets the core and mediator
 * components, has the subclass build its component, marks the network as pending and registers the
 * component. postInitialize queues a task on the mediator that looks up this network's config and
 * calls the subclass's initialize with a callback. That callback acts on whichever comes first:
 * success, failure or a timeout. It records the result in the mediator's ad network registry.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import app.adapter.AdapterRegistry as AdNetworkAdapters
import android.content.Context
import core.CoreComponent
import initializer.TapsellInitializer
import ir.tapsell.core.CoreLogTags
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.AdapterRegistry
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import logging.LogTag
import logging.TapsellLogger
import mediator.AdSdkComponent
import app.runtime.ComponentRegistry2 as ComponentRegistry
import app.runtime.TaskExecutors.scheduleDefault as scheduleTimeout
import components.Component
import initialization.AdapterInitListener as InitCallback
import ir.tapsell.core.utils.common.Time

abstract class AdapterInitializer<T : Component> : TapsellInitializer() {

    /**
     * Set only by preInitialize and read by postInitialize and the callbacks, so preInitialize
     * must run first.
     */
    lateinit var mediatorComponent: AdSdkComponent
    lateinit var component: T

    /**
     * Class key used to register the built component.
     */
    abstract val componentType: Class<T>
    abstract val adNetwork: AdNetwork

    @Throws(ComponentNotAvailableException::class)
    abstract fun buildComponent(
            coreComponent: CoreComponent,
            mediatorComponent: AdSdkComponent
    ): T

    /**
     * Throws if either the core or the mediator component is missing, before anything is built or
     * registered.
     */
    @Throws(ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {
        val componentRegistry = ComponentRegistry

        val coreComponent = componentRegistry.getComponent(CoreComponent::class.java)
                ?: throw ComponentNotAvailableException("Core")

        mediatorComponent = componentRegistry.getComponent(AdSdkComponent::class.java)
                ?: throw ComponentNotAvailableException("Mediator")

        component = buildComponent(coreComponent, mediatorComponent)
        // The network is marked pending before its component is registered.
        AdapterRegistry.pendingAdapters.add(adNetwork)
        componentRegistry.registerComponent(adNetwork.name, componentType, component)
    }

    /**
     * The lookup runs later, from the mediator's pending-task queue. If no config has a matching
     * name, the task returns and no callback or timeout is ever created for this network.
     */
    override fun postInitialize(context: Context) {
        mediatorComponent.mediatorLifecycle().pendingTasks.enqueue {
            val mediatorConfig = mediatorComponent.adNetworkConfigManager()
                    .adNetworkConfigs.firstOrNull { it.name == adNetwork }
            mediatorConfig ?: return@enqueue

            TapsellLogger.debug(
                    MediationLogTags.mediatorTag,
                    MediationLogTags.adapterTag,
                    CoreLogTags.initializationTag,
                    "Requesting for adNetwork adapter initialization.",
                    "AdNetwork" to adNetwork
            )
            // The timeout starts when the callback entry is built, so it also covers time spent
            // inside initialize.
            initialize(
                    context = context,
                    adNetworkConfig = mediatorConfig,
                    callback = AdapterInitializerEntry(this, mediatorConfig.timeout)
            )
        }
    }

    /**
     * Implementations report through the callback, and only the first report counts.
     */
    abstract fun initialize(
            context: Context,
            adNetworkConfig: AdNetworkConfig,
            callback: InitCallback
    )

    internal abstract class AdapterInitCallback(timeout: Time) : InitCallback {
        // Only the first of success, failure or timeout is reported
        private var pending = true

        // If the timer fires first, it goes through onFailure, and a later success is then
        // dropped.
        init {
            scheduleTimeout(timeout) {
                onFailure("Tapsell timeout")
            }
        }

        // Adapters are stored under the network named by the reported registry, not by this
        // initializer.
        final override fun onSuccess(registry: AdNetworkAdapters) {
            if (!pending) {
                return
            }

            pending = false

            this as AdapterInitializerEntry
            TapsellLogger.info(
                    MediationLogTags.mediatorTag,
                    MediationLogTags.adapterTag,
                    CoreLogTags.initializationTag,
                    "New adNetwork was successfully initialized",
                    "AdNetwork" to registry.adNetwork,
                    "Types" to registry.adapters.map { it.key }
            )


            val adapterRegistry = initializer.mediatorComponent.adNetworkRegistry()

            // Only the adapter values are kept, as a list; the map's keys are logged but not
            // stored.
            adapterRegistry.adaptersByName[registry.adNetwork] =
                    registry.adapters.values.toList()

            adapterRegistry.registrationLog.remove(registry.adNetwork)

            adapterRegistry.updateInitializationState()
        }

        // A real failure and a timeout take the same path; only the message differs.
        final override fun onFailure(message: String) {
            if (!pending) {
                return
            }

            pending = false

            this as AdapterInitializerEntry
            TapsellLogger.error()
                    .message("Initialization of an adNetwork has failed")
                    .tags(
                            LogTag.of(MediationLogTags.mediatorTag),
                            LogTag.of(MediationLogTags.adapterTag),
                            LogTag.of(CoreLogTags.initializationTag)
                    )
                    .extra("AdNetwork", initializer.adNetwork)
                    .extra("Message", message)
                    .send()


            val adapterRegistry = initializer.mediatorComponent.adNetworkRegistry()

            val network = initializer.adNetwork
            // Failures are stored under the initializer's own network, and the network is removed
            // from the registration log as on success.
            adapterRegistry.failureMessagesByName[network] = message
            adapterRegistry.registrationLog.remove(network)

            adapterRegistry.updateInitializationState()
        }
    }
}
