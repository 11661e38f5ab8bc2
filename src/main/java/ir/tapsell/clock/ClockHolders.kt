package ir.tapsell.clock

import core.CoreComponent

/** The core component, set by [ClockInitializer] before any clock is built. */
internal object BannerAdapterHolder {
    lateinit var coreComponent: CoreComponent
}

/** The one [TapsellClockProvider], once built. */
internal object TapsellClockProviderHolder {
    var instance: TapsellClockProvider? = null
}

/** The one [ClockCacheStorage], once built. */
internal object ClockCacheStorageHolder {
    var instance: ClockCacheStorage? = null
}

/** The one [TrustedTimeClient], once built. */
internal object TrustedTimeClientHolder {
    var instance: TrustedTimeClient? = null
}
