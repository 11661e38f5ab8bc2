/*
 * Drives a billboard banner from request to destroy through the mediation API. Each drawn view's
 * size in pixels is compared with its dp size. Destroying the ad must then empty its container,
 * end the presenter and remove it from the registry of ad views.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.BillboardTesting.views
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.unity3d.player.UnityPlayer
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

/**
 * A billboard banner is drawn in the banner container on the game's activity at its size's dp with
 * the page's elements; Unity gets the impression, and destroy empties the container and ends the ad.
 */
@RunWith(RobolectricTestRunner::class)
class BillboardBannerTest {
    @Test
    fun aBannerIsDrawnAtItsSizeInItsContainerAndDestroyEmptiesIt() {
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestBannerAd("billboard-banner", BANNER_ZONE, 7)
        val ad = AdNetworkTesting.filled("billboard-banner")
        Tapsell.showBannerAd(ad, 1)
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
        // adViews is held by BillboardConfigHolder.instance. The single BannerAd among its values
        // is kept so its state can be checked after destroy.
        val presenters = BillboardConfigHolder.instance.adViews
        val presenter = presenters.values.single { it is OnboardAd.BannerAd }
        val activity = UnityPlayer.currentActivity
        // frame is the banner's own view. Its parent is the container that destroy must empty, so
        // it is captured now: a removed view no longer has a parent.
        val frame = AdNetworkTesting.bannerView(activity)
        val container = frame.parent as ViewGroup
        val density = activity.resources.displayMetrics.density
        // Converts dp to px by multiplying by the density and truncating. At density 1.5, 300 dp
        // gives 450 px and 250 dp gives 375 px.
        fun px(dp: Int) = (dp * density).toInt()
        assertEquals(px(300) to px(250), frame.width to frame.height)
        val all = views(frame)
        assertEquals(px(200) to px(48), all.single { it is Button }.let { it.width to it.height })
        // ImageButton is a subclass of ImageView, so it is excluded to leave only the plain image.
        val image = all.single { it is ImageView && it !is android.widget.ImageButton }
        assertEquals(px(300) to px(200), image.width to image.height)
        val player = all.single { it is BillboardPlayerView }
        assertEquals(px(320) to px(180), player.width to player.height)
        // Exactly one view has a ColorDrawable of colour 0x80FFFFFF; this is the background
        // element that other tests click.
        assertEquals(1, all.count { (it.background as? ColorDrawable)?.color == 0x80FFFFFF.toInt() })

        Tapsell.destroyBannerAd(ad)
        // The removal is not immediate, so the test waits on the child count before asserting it.
        AdNetworkTesting.settle(10_000) { container.childCount == 0 }
        assertEquals(0, container.childCount)
        // The presenter must both reach TERMINATED and be dropped from adViews.
        AdNetworkTesting.settle(10_000) { presenter.state == LifecycleState.TERMINATED && presenters.isEmpty() }
        assertEquals(LifecycleState.TERMINATED, presenter.state)
        assertTrue(presenters.isEmpty())
    }
}
