/*
 * Checks the EXTERNAL click path of a billboard banner. Clicking the cta button must start an
 * ACTION_VIEW activity for the ad's landing url, report OnAdClicked, and call the click callback
 * exactly once. The test does not know the ad's own id, so it reads it from the first callback
 * path the server received.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.BillboardTesting.views
import android.content.Intent
import android.widget.Button
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.MediationTesting.BANNER_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/**
 * A click on a billboard banner's cta button, whose click is EXTERNAL, opens its url, tells Unity
 * and calls the ad's click callback url.
 */
@RunWith(RobolectricTestRunner::class)
class BillboardClickThroughTest {
    @Test
    fun aClickOnTheCtaOpensItsUrlTellsUnityAndCallsTheClickCallback() {
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestBannerAd("billboard-click", BANNER_ZONE, 7)
        val ad = AdNetworkTesting.filled("billboard-click")
        Tapsell.showBannerAd(ad, 1)
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
        val application = Shadows.shadowOf(RuntimeEnvironment.getApplication())
        // Drains the activities started earlier, so the next one read is the one the click starts.
        while (application.nextStartedActivity != null) Unit
        val button = views(AdNetworkTesting.bannerView(UnityPlayer.currentActivity)).single { it is Button }
        // performClick returns true only when a click listener ran.
        assertTrue(button.performClick())

        var intent: Intent? = null
        // Polls Robolectric's started-activity queue until the click's intent shows up.
        AdNetworkTesting.settle(5000) { intent = application.nextStartedActivity; intent != null }
        // Callback paths have the form /billboard/callback/<adId>/<kind>. Splitting on "/" gives
        // "", "billboard", "callback", then the ad id at index 3.
        val adId = MediationTesting.server.requests().map { it.path }
            .first { it.startsWith("/billboard/callback/") }.split("/")[3]
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        // baseUrl ends with "/", as the other url joins here assume, so the landing url is baseUrl
        // + "landing/" + adId.
        assertEquals(MediationTesting.server.baseUrl() + "landing/" + adId, intent!!.dataString)
        assertNotNull(AdNetworkTesting.await("OnAdClicked", ad))
        AdNetworkTesting.settle(10_000) { BillboardTesting.received("/billboard/callback/$adId/click").isNotEmpty() }
        // Exactly one call is expected, so a repeated click callback fails the test.
        assertEquals(1, BillboardTesting.received("/billboard/callback/$adId/click").size)
    }
}
