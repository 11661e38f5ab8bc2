/*
 * Checks that a billboard rewarded ad grants its reward only at close. After the impression, no
 * OnUserRewarded has been sent yet. After the background click closes the ad, both OnAdClosed and
 * OnUserRewarded arrive, with the reward first.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.BillboardTesting.views
import android.graphics.drawable.ColorDrawable
import ir.tapsell.mediation.MediationTesting.REWARDED_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardRewardedShowTest {
    @Test
    fun aRewardedAdRewardsWhenItsRewardPageCompletesAndCloses() {
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestRewardedAd("billboard-rewarded", REWARDED_ZONE)
        val ad = AdNetworkTesting.filled("billboard-rewarded")
        Tapsell.showRewardedAd(ad)
        val controller = BillboardTesting.startedActivity()
        val activity = controller.get()
        AdNetworkTesting.settle(3000)
        val all = views(activity.window.decorView)
        // The reward page holds a video player, so a BillboardPlayerView must be among the drawn
        // views.
        assertTrue(all.any { it is BillboardPlayerView })
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
        // The reward page's completion is checked when the ad is closed, not before.
        assertFalse(AdNetworkTesting.methodsFor(ad).contains("OnUserRewarded"))
        // The background element is found by its ColorDrawable colour 0x80FFFFFF, and its click
        // dismisses the ad.
        val background = all.single { (it.background as? ColorDrawable)?.color == 0x80FFFFFF.toInt() }
        assertTrue(background.performClick())
        AdNetworkTesting.settle(3000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Android's part: a finishing activity is paused, stopped and destroyed.
        controller.pause().stop().destroy()
        assertNotNull(AdNetworkTesting.await("OnAdClosed", ad))
        assertNotNull(AdNetworkTesting.await("OnUserRewarded", ad))
        val methods = AdNetworkTesting.methodsFor(ad)
        // indexOf gives -1 for a missing method, but both methods were awaited above, so this
        // compares real positions in the recorded order.
        assertTrue(methods.toString(), methods.indexOf("OnUserRewarded") < methods.indexOf("OnAdClosed"))
    }
}
