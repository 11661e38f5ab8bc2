/*
 * Checks a billboard interstitial end to end. After the request and show, the full-screen activity
 * draws the button, image and video player at their dp sizes and reports the impression. A click
 * on the background element then closes the ad. OnAdClosed is awaited only after the finishing
 * activity has been paused, stopped and destroyed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.BillboardTesting.views
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardInterstitialShowTest {
    @Test
    fun anInterstitialIsDrawnInItsActivityAndItsDismissClickClosesIt() {
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestInterstitialAd("billboard-interstitial", INTERSTITIAL_ZONE)
        val ad = AdNetworkTesting.filled("billboard-interstitial")
        Tapsell.showInterstitialAd(ad)
        val controller = BillboardTesting.startedActivity()
        val activity = controller.get()
        // Gives the page time to draw and the image time to download before any view is measured.
        AdNetworkTesting.settle(3000)
        val density = activity.resources.displayMetrics.density
        fun px(dp: Int) = (dp * density).toInt()
        val all = views(activity.window.decorView)
        val button = all.single { it is Button }
        val player = all.single { it is BillboardPlayerView }
        // The player holds ImageViews of its own, so views under it are excluded to find the ad's
        // image.
        val image = all.single { it is ImageView && it !in views(player) }
        assertEquals(px(200) to px(48), button.width to button.height)
        assertEquals(px(300) to px(200), image.width to image.height)
        // The image was downloaded into its view, which is shown.
        assertEquals(View.VISIBLE, image.visibility)
        assertNotNull((image as ImageView).drawable)
        // The player is 320x180 dp, so at density 2 its view is 640x360 px.
        assertEquals(px(320) to px(180), player.width to player.height)
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
        // The background element is found by its ColorDrawable colour 0x80FFFFFF. The test relies
        // on its click dismissing the ad.
        val background = all.single { (it.background as? ColorDrawable)?.color == 0x80FFFFFF.toInt() }
        assertTrue(background.performClick())
        AdNetworkTesting.settle(3000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Android's part: a finishing activity is paused, stopped and destroyed.
        controller.pause().stop().destroy()
        assertNotNull(AdNetworkTesting.await("OnAdClosed", ad))
    }
}
