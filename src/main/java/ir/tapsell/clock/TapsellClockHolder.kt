/*
 * Lazily builds one shared TapsellClock. Its provider, cache storage and trusted-time client come
 * from their holders when already set, and newly created ones are stored back in those holders.
 * Creation reads BannerAdapterHolder.coreComponent, so ClockInitializer.preInitialize must have
 * run first.
 */
package ir.tapsell.clock

internal abstract class TapsellClockHolder {
    companion object {
        private var instance: TapsellClock? = null

        fun getInstance(): TapsellClock {
            if (instance == null) {
                (TapsellClockProviderHolder.instance ?: TapsellClockProvider(
                    ClockCacheStorageHolder.instance ?: ClockCacheStorage(BannerAdapterHolder.coreComponent.storage)
                        .also { ClockCacheStorageHolder.instance = it }
                ).also { TapsellClockProviderHolder.instance = it }).let {
                    TapsellClock(
                        it,
                        TrustedTimeClientHolder.instance ?: TrustedTimeClient(BannerAdapterHolder.coreComponent.context).also {
                            TrustedTimeClientHolder.instance = it
                        },
                    )
                }.let { instance = it }
            }
            return instance!!
        }
    }
}
