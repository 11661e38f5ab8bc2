/*
 * Creates a WaterfallManager on first request and caches it. The manager is wired from the core
 * component and from shared network-type and telephony helpers. A helper already held in its
 * holder is reused. Otherwise a new one is built from the core context and stored back in the
 * holder, so later users share the same object.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.AnalyticsHolder as NetworkTypeDetectorHolder
import ir.tapsell.mediation.GatewayHolder as CoreComponentHolder

object WaterfallManagerProvider {
    private var instance: WaterfallManager? = null

    /**
     * Returns the cached manager once it is set. The first call builds the manager and stores it
     * before returning it.
     */
    fun getInstance(): WaterfallManager = instance ?: run {

        // The holder is checked first, so a detector set elsewhere beforehand is used in place of
        // a new one.
        val networkInfoHelper = NetworkTypeDetectorHolder.instance
            ?: NetworkTypeDetector(context = CoreComponentHolder.coreComponent.context)
                .also {
                    NetworkTypeDetectorHolder.instance = it
                }

        val simInfoHelper = NetworkMonitorHolder.instance
            ?: TelephonyProvider(context = CoreComponentHolder.coreComponent.context)
                .also {
                    NetworkMonitorHolder.instance = it
                }

        val coreComponent = CoreComponentHolder.coreComponent
        val coreApiImpl = WaterfallManager(
            networkInfoHelper = networkInfoHelper,
            simInfoHelper = simInfoHelper,
            applicationInfoHelper = coreComponent.applicationInfo,
            tapsellConfig = coreComponent.sdkConfig,
            moshi = coreComponent.moshi,
            serviceGenerator = coreComponent.httpTransport,
        )

        instance = coreApiImpl

        coreApiImpl
    }

}
