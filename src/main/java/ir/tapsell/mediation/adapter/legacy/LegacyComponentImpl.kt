/*
 * Returns the Legacy adapters as process-wide single instances. Each getter returns the instance
 * cached in its holder object, or creates one and stores it there. The caches live in holders
 * rather than in this class, so every LegacyComponentImpl shares the same adapters. Building an
 * adapter reads SessionLogTags.coreComponent, so buildComponent must have set it first.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner.NativeAdapter
import ir.tapsell.mediation.adapter.legacy.LegacyServiceHolder as SessionLogTags

internal class LegacyComponentImpl: LegacyComponent {

    override fun getRegistry(): LegacyEntryMap =
        LegacyEntryMapHolder.instance ?: LegacyEntryMap().also {
            LegacyEntryMapHolder.instance = it
        }

    override fun getRewardedAdapter(): RewardedAdProvider =
        LegacyStateHolder.instance ?: RewardedAdProvider(
            SessionLogTags.coreComponent.context
        ).also {
            LegacyStateHolder.instance = it
        }

    override fun getInterstitialAdapter(): InterstitialAdProvider =
        LegacyRegistryHolder.instance ?: InterstitialAdProvider(
            SessionLogTags.coreComponent.context
        ).also {
            LegacyRegistryHolder.instance = it
        }

    /**
     * Creation is delegated because the native adapter also needs the shared entry map and the
     * Unity gateway.
     */
    override fun getNativeAdapter(): NativeAdapter =
        NativeAdapterHolder.getNativeAdapter()

    override fun getBannerAdapter(): LegacyBannerAdapter =
        LegacyBannerHolder.instance ?: LegacyBannerAdapter(
            SessionLogTags.coreComponent.context
        ).also {
            LegacyBannerHolder.instance = it
        }

}
