/*
 * Lazily builds the rewarded, interstitial and banner adapters and caches each in its own holder
 * object, so repeated calls return the same instance. Every adapter is built from one shared
 * ZoneIdParser and the context of CoreComponentHolder.coreComponent. The first getter called,
 * whichever it is, creates the parser in MintegralAdapterHolder, and later getters reuse it. After
 * an adapter exists, its getter skips construction entirely, and the context read at that first
 * call is the one the adapter keeps.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adapter.mintegral.MintegralRequestHolder as RewardedAdapterHolder
import ir.tapsell.mediation.adapter.mintegral.MintegralComponentHolder as InterstitialAdapterHolder
import ir.tapsell.mediation.adapter.mintegral.MintegralRegistryHolder as BannerAdapterHolder
import ir.tapsell.mediation.adapter.mintegral.MintegralBannerHolder as CoreComponentHolder

internal class MintegralAdapterFactory : MintegralComponent {
    override fun getRewardedAdapter(): MintegralRewardVideoAdapter
        {
            if (RewardedAdapterHolder.instance == null) {
                // The parser is shared by all three adapters, and only the first getter to run
                // creates it.
                if (MintegralAdapterHolder.instance == null) {
                    MintegralAdapterHolder.instance = ZoneIdParser()
                }
                RewardedAdapterHolder.instance = MintegralRewardVideoAdapter(
                    MintegralAdapterHolder.instance!!, CoreComponentHolder.coreComponent.context
                )
            }
            // The non-null assertion holds because the branch above assigns the holder whenever it
            // was null.
            return RewardedAdapterHolder.instance!!
        }
    override fun getInterstitialAdapter(): MintegralInterstitialAdapter
        {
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
    override fun getBannerAdapter(): MintegralBannerAdapter
        {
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
