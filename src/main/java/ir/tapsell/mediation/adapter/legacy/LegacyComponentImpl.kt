package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner.NativeAdapter

internal class LegacyComponentImpl: LegacyComponent {

    /**
     * Each getter returns the process-wide holder instance, creating it on first access, so every
     * LegacyComponentImpl shares one registry and one adapter of each kind.
     */
    override val registry: LegacyEntryMap
        get() = LegacyEntryMapHolder.instance ?: LegacyEntryMap().also {
            LegacyEntryMapHolder.instance = it
        }

    override val rewardedAdapter: RewardedAdProvider
        get() = LegacyStateHolder.instance ?: RewardedAdProvider(
            SessionLogTags.coreComponent.applicationContext
        ).also {
            LegacyStateHolder.instance = it
        }

    override val interstitialAdapter: InterstitialAdProvider
        get() = LegacyRegistryHolder.instance ?: InterstitialAdProvider(
            SessionLogTags.coreComponent.applicationContext
        ).also {
            LegacyRegistryHolder.instance = it
        }

    /**
     * NativeAdapterHolder also fills LegacyEntryMapHolder, so this adapter and registry share one
     * LegacyEntryMap.
     */
    override val nativeAdapter: NativeAdapter
        get() = NativeAdapterHolder.getNativeAdapter()

    override val bannerAdapter: LegacyBannerAdapter
        get() = LegacyBannerHolder.instance ?: LegacyBannerAdapter(
            SessionLogTags.coreComponent.applicationContext
        ).also {
            LegacyBannerHolder.instance = it
        }

}
