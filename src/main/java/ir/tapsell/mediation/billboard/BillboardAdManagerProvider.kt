/*
 * Lazily builds a single BillboardAdManager on the first getInstance call. Each dependency is
 * taken from its holder if one is set. Otherwise it is created and stored back in that holder, so
 * other code reuses the same object.
 */
package ir.tapsell.mediation.billboard

internal object BillboardAdManagerProvider {
    private lateinit var instance: BillboardAdManager
    fun getInstance(): BillboardAdManager {
        if (!this::instance.isInitialized) {
            val context = BillboardHandlerHolder.coreComponent.context
            val adStateNotifier: AdEventHub =
                BillboardCallbackHolder.instance ?: AdEventHub().also {
                    BillboardCallbackHolder.instance = it
                }
            val onboardAdsHolder: AdViewRegistry =
                BillboardAdHolder.instance ?: BillboardAnalyticsHolder.instance.holder.also {
                    BillboardAdHolder.instance = it
                }
            val billboardConfig = BillboardSessionHolder.instance
                ?: BillboardConfig(
                    BillboardHandlerHolder.coreComponent.storage,
                    BillboardHandlerHolder.coreComponent.moshi
                ).also {
                    BillboardSessionHolder.instance = it
                }
            instance =
                BillboardAdManager(context, adStateNotifier, onboardAdsHolder, billboardConfig)

        }
        return instance
    }

}
