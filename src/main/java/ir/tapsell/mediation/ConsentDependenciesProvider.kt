/*
 * Builds one ConsentDependencies on the first request and returns that cached instance afterwards.
 * Each part is taken from its holder when already set; otherwise it is created and stored in that
 * holder, so other providers reading the same holders get the same objects.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ConsentHolder as ConsentLifecycleProvider
import ir.tapsell.mediation.ConsentManager as UserConsentHandler
import ir.tapsell.mediation.ConsentStorage as ConsentStatusStore
import ir.tapsell.mediation.GatewayHolder.coreComponent
import ir.tapsell.mediation.MediatorHolder as ConsentStatusStoreProvider
import ir.tapsell.mediation.MediatorLifecycle as ConsentLifecycle
import ir.tapsell.mediation.WaterfallHolder as UserConsentHandlerProvider

object ConsentDependenciesProvider {

    private var cachedConsentDependencies: ConsentDependencies? = null

    fun getConsentDependencies(): ConsentDependencies {

        return cachedConsentDependencies ?: prepareConsentDependencies().also {
            cachedConsentDependencies = it
        }
    }

    private fun prepareConsentDependencies(): ConsentDependencies {

        // The storage is created and published before the handler because the handler takes it as
        // an argument. Both read GatewayHolder's core component, so that component must already be
        // assigned.
        return ConsentDependencies(
            UserConsentHandlerProvider.instance ?: UserConsentHandler(
                coreComponent.context,
                ConsentStatusStoreProvider.instance ?: ConsentStatusStore(
                    coreComponent.storage
                ).also {
                    ConsentStatusStoreProvider.instance = it
                },
                coreComponent.applicationInfo
            ).also {
                UserConsentHandlerProvider.instance = it },
            coreComponent.taskQueues,
            ConsentLifecycleProvider.instance ?: ConsentLifecycle().also { ConsentLifecycleProvider.instance = it }
        )
    }
}
