package ir.tapsell.mediation.billboard

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import ir.tapsell.mediation.MediationTesting.REWARDED_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class BillboardRewardedShowTest {
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun aRewardedAdRewardsWhenItsRewardPageCompletesAndCloses() {
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestRewardedAd("billboard-rewarded", REWARDED_ZONE)
        val ad = AdNetworkTesting.filled("billboard-rewarded")
        Tapsell.showRewardedAd(ad)
        var intent: android.content.Intent? = null
        AdNetworkTesting.settle(5000) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null
        }
        val controller = Robolectric.buildActivity(FullScreenAdActivity::class.java, intent).setup().visible()
        val activity = controller.get()
        AdNetworkTesting.settle(3000)
        val all = views(activity.window.decorView)
        assertTrue(all.any { it is BillboardPlayerView })
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
        // The reward page's completion is checked when the ad is closed, not before.
        assertFalse(AdNetworkTesting.methodsFor(ad).contains("OnUserRewarded"))
        val background = all.single { (it.background as? ColorDrawable)?.color == 0x80FFFFFF.toInt() }
        assertTrue(background.performClick())
        AdNetworkTesting.settle(3000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Android's part: a finishing activity is paused, stopped and destroyed.
        controller.pause().stop().destroy()
        assertNotNull(AdNetworkTesting.await("OnAdClosed", ad))
        assertNotNull(AdNetworkTesting.await("OnUserRewarded", ad))
        val methods = AdNetworkTesting.methodsFor(ad)
        assertTrue(methods.toString(), methods.indexOf("OnUserRewarded") < methods.indexOf("OnAdClosed"))
    }
}
