/*
 * Runs the legacy network's adapters end to end. Each test starts the library with only that
 * network, calls the public Tapsell request, show and destroy methods, and reads back the Unity
 * messages the game receives. The legacy SDK's static fields, such as watchToEnd and
 * rewardedZones, steer how it behaves and record what it was given. Zone ids reach this network
 * prefixed with "legacy-".
 */
package ir.tapsell.mediation.adapter.legacy

import android.view.ViewGroup
import app.adapter.AdListenerHolder
import app.adapter.AdStage
import app.common.AdType
import app.runtime.ComponentRegistry2
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.MediationTesting.BANNER_ZONE
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.MediationTesting.NATIVE_ZONE
import ir.tapsell.mediation.MediationTesting.REWARDED_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adapter.legacy.unity.Legacy
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ir.tapsell.sdk.Tapsell as LegacySdk

@RunWith(RobolectricTestRunner::class)
class LegacyNetworkTest {
    /**
     * After start, the SDK holds an app key beginning "legacy-key-", and the registry lists an
     * adapter for each of the four ad types.
     */
    @Test
    fun startInitializesTheSdkWithTheAppKeyAndRegistersItsFourAdapters() {
        val component = AdNetworkTesting.start(AdNetwork.Legacy)
        assertTrue(LegacySdk.appKey!!.startsWith("legacy-key-"))
        val types = component.adNetworkRegistry().adaptersByName[AdNetwork.Legacy]!!.map { it.type }
        assertEquals(setOf(AdType.REWARDED, AdType.INTERSTITIAL, AdType.BANNER, AdType.NATIVE), types.toSet())
    }

    /**
     * rewardedZones must list the prefixed zone for the SDK to treat it as rewarded. With
     * watchToEnd set, the show ends in a reward and a close, and the ad's messages are of these
     * four kinds only.
     */
    @Test
    fun aRewardedAdWatchedToTheEndRewardsTheUser() {
        AdNetworkTesting.start(AdNetwork.Legacy)
        LegacySdk.watchToEnd = true
        LegacySdk.rewardedZones.add("legacy-$REWARDED_ZONE")
        Tapsell.requestRewardedAd("legacy-rewarded", REWARDED_ZONE)
        val ad = AdNetworkTesting.filled("legacy-rewarded")
        Tapsell.showRewardedAd(ad)
        assertNotNull(AdNetworkTesting.await("OnUserRewarded", ad))
        assertEquals(
            setOf("OnSuccessfulRequest", "OnAdImpression", "OnUserRewarded", "OnAdClosed"),
            AdNetworkTesting.methodsFor(ad).toSet()
        )
    }

    /**
     * watchToEnd is put back in finally, so the static switch is on again whatever the outcome of
     * the assertions.
     */
    @Test
    fun aRewardedAdClosedEarlyIsNotRewarded() {
        AdNetworkTesting.start(AdNetwork.Legacy)
        LegacySdk.rewardedZones.add("legacy-$REWARDED_ZONE")
        LegacySdk.watchToEnd = false
        try {
            Tapsell.requestRewardedAd("legacy-skipped", REWARDED_ZONE)
            val ad = AdNetworkTesting.filled("legacy-skipped")
            Tapsell.showRewardedAd(ad)
            assertNotNull(AdNetworkTesting.await("OnAdClosed", ad))
            // Settles a little longer so that a late reward would have arrived before the check.
            AdNetworkTesting.settle()
            assertFalse(AdNetworkTesting.methodsFor(ad).contains("OnUserRewarded"))
        } finally {
            LegacySdk.watchToEnd = true
        }
    }

    /**
     * An interstitial in a zone the SDK treats as rewarded must still produce just one OnAdClosed,
     * counted after extra settling.
     */
    @Test
    fun anInterstitialInARewardedZoneIsClosedOnce() {
        AdNetworkTesting.start(AdNetwork.Legacy)
        LegacySdk.rewardedZones.add("legacy-$INTERSTITIAL_ZONE")
        Tapsell.requestInterstitialAd("legacy-interstitial", INTERSTITIAL_ZONE)
        val ad = AdNetworkTesting.filled("legacy-interstitial")
        Tapsell.showInterstitialAd(ad)
        assertNotNull(AdNetworkTesting.await("OnAdClosed", ad))
        AdNetworkTesting.settle()
        assertEquals(1, AdNetworkTesting.payloads("OnAdClosed", ad).size)
    }

    /**
     * After the impression, the view is taken from the last AdContainer on the activity's content,
     * and a click on it must come back as OnAdClicked.
     */
    @Test
    fun aBannerIsAddedToItsContainerAndDestroyed() {
        AdNetworkTesting.start(AdNetwork.Legacy)
        Tapsell.requestBannerAd("legacy-banner", BANNER_ZONE, 3)
        val ad = AdNetworkTesting.filled("legacy-banner")
        Tapsell.showBannerAd(ad, 1)
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
        val banner = AdNetworkTesting.bannerView(UnityPlayer.currentActivity) as TapsellBannerView
        assertNotNull(banner.adId)
        banner.performClick()
        assertNotNull(AdNetworkTesting.await("OnAdClicked", ad))

        // Destroying is asynchronous, so work is driven until the view reports destroyed. It must
        // also be out of its parent.
        Tapsell.destroyBannerAd(ad)
        AdNetworkTesting.settle(10_000) { banner.isDestroyed }
        assertTrue(banner.isDestroyed)
        assertEquals(null, banner.parent)
    }

    /**
     * Native ads are drawn by the game. The library sends OnLegacyNativeAdShow with a request id
     * and content, and the game reports a click back through Legacy.onNativeAdClick with that
     * request id.
     */
    @Test
    fun theNativeShowGoesToUnityAndTheGamesClickReachesTheListenerAndTheSdk() {
        AdNetworkTesting.start(AdNetwork.Legacy)
        Tapsell.requestNativeAd("legacy-native", NATIVE_ZONE)
        val ad = AdNetworkTesting.filled("legacy-native")
        Tapsell.showNativeAd(ad)
        val show = AdNetworkTesting.json(AdNetworkTesting.awaitAny("OnLegacyNativeAdShow")!!)
        val requestId = show.getString("requestId")
        val adId = show.getJSONObject("content").getString("adId")
        // The content's title is built from its adId; for example, adId "7" gives "Ad 7".
        assertEquals("Ad $adId", show.getJSONObject("content").getString("title"))

        Legacy.onNativeAdClick(requestId)
        assertNotNull(AdNetworkTesting.await("OnAdClicked", ad))
        // The SDK's click log holds the prefixed zone and the ad id joined by "/".
        assertTrue(TapsellNativeBannerManager.clicks.contains("legacy-$NATIVE_ZONE/$adId"))

        Tapsell.destroyNativeAd(ad)
        // Destroying sends the game the same request id it got at show.
        assertEquals(requestId, AdNetworkTesting.awaitAny("OnLegacyNativeAdDestroy"))
    }

    /**
     * Calls the adapters directly with an id that was never filled. Showing raises
     * AdNotFoundException naming the id, and destroying raises one naming the DESTROY stage.
     */
    @Test
    fun anUnknownAdIdAtShowOrDestroyRaisesAdNotFound() {
        AdNetworkTesting.start(AdNetwork.Legacy)
        val legacy = ComponentRegistry2.getComponent(LegacyComponent::class.java)!!
        // The listener ignores every callback, since the show is expected to throw before any of
        // them fires.
        val listener = object : AdListenerHolder.RewardListener {
            override fun onRewardEarned() = Unit
            override fun onClosed(completionState: app.completion.CompletionState) = Unit
            override fun onFailure(message: String) = Unit
            override fun onImpressionFilled() = Unit
            override fun onAdClicked() = Unit
        }
        val show = assertThrows(AdNotFoundException::class.java) {
            legacy.rewardedAdapter.showRewarded("no-such-id", null, UnityPlayer.currentActivity, listener)
        }
        assertTrue(show.message!!.contains("no-such-id"))
        val destroy = assertThrows(AdNotFoundException::class.java) { legacy.bannerAdapter.destroy("no-such-id") }
        assertTrue(destroy.message!!.contains(AdStage.DESTROY.name))
    }
}
