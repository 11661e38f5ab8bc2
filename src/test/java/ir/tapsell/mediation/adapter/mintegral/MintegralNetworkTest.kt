/*
 * Runs the Mintegral network's adapters end to end. The library starts with only that network, the
 * public Tapsell calls request, show and destroy ads, and the Unity messages the game gets are
 * checked. MBridgeSDK's static fields record how the SDK was initialized, and its watchToEnd field
 * steers the show. One test calls the initializer directly to see a failure, and another routes
 * its own waterfall on the server to give the adapter a zone id it cannot parse.
 */
package ir.tapsell.mediation.adapter.mintegral

import app.adapter.AdapterRegistry
import app.common.AdType
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.MBBannerView
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.MediationTesting.BANNER_ZONE
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.MediationTesting.REWARDED_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import initialization.AdapterInitListener
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MintegralNetworkTest {
    /**
     * The init map must hold an app id and an app key with the configured prefixes. Three adapter
     * types are registered, with no native one.
     */
    @Test
    fun startInitializesTheSdkWithTheAppIdAndKeyAndRegistersItsThreeAdapters() {
        val component = AdNetworkTesting.start(AdNetwork.Mintegral)
        assertTrue(MBridgeSDK.initializedWith!![MBridgeSDK.APP_ID]!!.startsWith("mintegral-app-"))
        assertTrue(MBridgeSDK.initializedWith!![MBridgeSDK.APP_KEY]!!.startsWith("mintegral-key-"))
        val types = component.adNetworkRegistry().adaptersByName[AdNetwork.Mintegral]!!.map { it.type }
        assertEquals(setOf(AdType.REWARDED, AdType.INTERSTITIAL, AdType.BANNER), types.toSet())
    }

    /**
     * The config carries only a key, so the initializer reports the missing app id through
     * onFailure with this exact message.
     */
    @Test
    fun withoutAnAppIdTheStartFailsWithItsMessage() {
        var failure: String? = null
        MintegralInitializer().initialize(
            RuntimeEnvironment.getApplication(), AdNetworkConfig(AdNetwork.Mintegral, "mintegral-key"),
            object : AdapterInitListener {
                override fun onSuccess(registry: AdapterRegistry) = Unit
                override fun onFailure(message: String) { failure = message }
            }
        )
        assertEquals("AppId not provided.", failure)
    }

    /**
     * Clearing the interstitial adapter's handlers after the fill means the show finds nothing for
     * the ad. That must reach the game as OnFailedShow containing "no ad was found".
     */
    @Test
    fun anAdTheSdkNoLongerHoldsEndsInOnFailedShow() {
        val component = AdNetworkTesting.start(AdNetwork.Mintegral)
        Tapsell.requestInterstitialAd("mintegral-lost", INTERSTITIAL_ZONE)
        val ad = AdNetworkTesting.filled("mintegral-lost")
        val repository = component.adShowDebouncer.showHandler
        (repository.getAdapter(AdNetwork.Mintegral, AdType.INTERSTITIAL) as MintegralInterstitialAdapter).handlers.clear()
        Tapsell.showInterstitialAd(ad)
        assertTrue(AdNetworkTesting.await("OnFailedShow", ad)!!.contains("no ad was found"))
    }

    /**
     * A plain interstitial yields only request, impression and close messages, with no click or
     * reward.
     */
    @Test
    fun anInterstitialIsRequestedShownAndClosed() {
        AdNetworkTesting.start(AdNetwork.Mintegral)
        Tapsell.requestInterstitialAd("mintegral-interstitial", INTERSTITIAL_ZONE)
        val ad = AdNetworkTesting.filled("mintegral-interstitial")
        Tapsell.showInterstitialAd(ad)
        assertNotNull(AdNetworkTesting.await("OnAdClosed", ad))
        assertEquals(
            setOf("OnSuccessfulRequest", "OnAdImpression", "OnAdClosed"),
            AdNetworkTesting.methodsFor(ad).toSet()
        )
    }

    /**
     * A fifth zone gets its own waterfall route with one Mintegral entry whose zoneId
     * "unit-<zone>" has no "~". The other zones' entries use a placement~unit pair.
     */
    @Test
    fun aZoneIdWithoutTildeFailsTheRequest() {
        val zone = "4123456789abcdef01234567"
        AdNetworkTesting.start(AdNetwork.Mintegral)
        MediationTesting.server.route("POST", "/api/v1/waterfall/zone/$zone") {
            StandInServer.Response.ok(JSONObject().put("adType", "INTERSTITIAL").put("waterfallId", "waterfall-$zone")
                .put("waterfall", JSONArray().put(JSONObject().put("jsonType", "INTERSTITIAL").put("adNetwork", "Mintegral")
                    .put("zoneId", "unit-$zone").put("gapTime", 100).put("timeout", 5000)
                    .put("options", JSONObject().put("jsonType", "INTERSTITIAL")))))
        }
        Tapsell.requestInterstitialAd("mintegral-bad-zone", zone)
        val failed = AdNetworkTesting.json(AdNetworkTesting.await("OnFailedRequest", "mintegral-bad-zone")!!)
        // The request fails, and the message the game gets quotes the zone id that could not be
        // parsed.
        assertTrue(failed.getString("message").contains("Could not parse the provided zone id: unit-$zone"))
    }

    /**
     * With watchToEnd off, the close payload must mention SKIPPED, and no reward follows even
     * after more settling. finally puts the switch back on.
     */
    @Test
    fun aRewardedAdClosedEarlyIsSkippedAndNotRewarded() {
        AdNetworkTesting.start(AdNetwork.Mintegral)
        MBridgeSDK.watchToEnd = false
        try {
            Tapsell.requestRewardedAd("mintegral-skipped", REWARDED_ZONE)
            val ad = AdNetworkTesting.filled("mintegral-skipped")
            Tapsell.showRewardedAd(ad)
            val closed = AdNetworkTesting.await("OnAdClosed", ad)!!
            assertTrue(closed, closed.contains("SKIPPED"))
            AdNetworkTesting.settle()
            assertFalse(AdNetworkTesting.methodsFor(ad).contains("OnUserRewarded"))
        } finally {
            MBridgeSDK.watchToEnd = true
        }
    }

    /**
     * Shown at position 0, the banner view's width must be 320 dp in pixels: at densityDpi 160
     * that is 320, and at 480 it is 960.
     */
    @Test
    fun aBannerIsSizedAddedToItsContainerAndReleased() {
        AdNetworkTesting.start(AdNetwork.Mintegral)
        Tapsell.requestBannerAd("mintegral-banner", BANNER_ZONE, 3)
        val ad = AdNetworkTesting.filled("mintegral-banner")
        Tapsell.showBannerAd(ad, 0)
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
        val banner = AdNetworkTesting.bannerView(UnityPlayer.currentActivity) as MBBannerView
        val density = banner.resources.displayMetrics.densityDpi
        assertEquals(320 * density / 160, banner.layoutParams.width)
        banner.performClick()
        assertNotNull(AdNetworkTesting.await("OnAdClicked", ad))

        // Release is asynchronous, so work is driven until the view is both released and detached.
        Tapsell.destroyBannerAd(ad)
        AdNetworkTesting.settle(10_000) { banner.isReleased && banner.parent == null }
        assertTrue(banner.isReleased)
        assertEquals(null, banner.parent)
    }
}
