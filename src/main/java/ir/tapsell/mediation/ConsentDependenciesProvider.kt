package ir.tapsell.mediation

object ConsentDependenciesProvider {

    private var cachedConsentDependencies: ConsentDependencies? = null

    fun getConsentDependencies(): ConsentDependencies {

        // Created once and cached; RequestHandlerProvider takes its consent dependencies from
        // here.
        return cachedConsentDependencies ?: prepareConsentDependencies().also {
            cachedConsentDependencies = it
        }
    }

    private fun prepareConsentDependencies(): ConsentDependencies {

        // UserConsentHandler, ConsentStatusStore and ConsentLifecycle are reused from their
        // providers when already set. Consent tasks and ad requests therefore work on the same
        // state.
        return ConsentDependencies(
            UserConsentHandlerProvider.instance ?: UserConsentHandler(
                coreComponent.getContext(),
                ConsentStatusStoreProvider.instance ?: ConsentStatusStore(
                    coreComponent.getTapsellStorage()
                ).also {
                    ConsentStatusStoreProvider.instance = it
                },
                coreComponent.getApplicationInfo()
            ).also {
                UserConsentHandlerProvider.instance = it },
            coreComponent.getTaskQueues(),
            ConsentLifecycleProvider.instance ?: ConsentLifecycle().also { ConsentLifecycleProvider.instance = it }
        )
    }
}
