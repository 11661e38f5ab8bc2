package ir.tapsell.mediation.adapter.mintegral

/**
 * Each getter creates its adapter once, stores it in its holder and then reuses it. All three
 * adapters share one ZoneIdParser, created by whichever getter runs first.
 * CoreComponentHolder.coreComponent must be set before the first access.
 */
class MintegralAdapterFactory : MintegralComponent {
    override val rewardedAdapter: MintegralRewardVideoAdapter
        get() {
            if (RewardedAdapterHolder.instance == null) {
                if (MintegralAdapterHolder.instance == null) {
                    MintegralAdapterHolder.instance = ZoneIdParser()
                }
                RewardedAdapterHolder.instance = MintegralRewardVideoAdapter(
                    MintegralAdapterHolder.instance!!, CoreComponentHolder.coreComponent.context
                )
            }
            return RewardedAdapterHolder.instance!!
        }
    override val interstitialAdapter: MintegralInterstitialAdapter
        get() {
            if (InterstitialAdapterHolder.instance == null) {
                if (MintegralAdapterHolder.instance == null) {
                    MintegralAdapterHolder.instance = ZoneIdParser()
                }
                InterstitialAdapterHolder.instance = MintegralInterstitialAdapter(
                    MintegralAdapterHolder.instance!!, CoreComponentHolder.coreComponent.context
                )
            }
            return InterstitialAdapterHolder.instance!!
        }
    override val bannerAdapter: MintegralBannerAdapter
        get() {
            if (BannerAdapterHolder.instance == null) {
                if (MintegralAdapterHolder.instance == null) {
                    MintegralAdapterHolder.instance = ZoneIdParser()
                }
                BannerAdapterHolder.instance = MintegralBannerAdapter(
                    MintegralAdapterHolder.instance!!, CoreComponentHolder.coreComponent.context
                )
            }
            return BannerAdapterHolder.instance!!
        }
}
