package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.BillboardTesting.views
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BillboardIconProgressTest {
    /** An ad whose one page holds an Icon "star" 48x48 and a horizontal Progress "progress" 240x8. */
    private fun iconProgressAd(request: StandInServer.Request): JSONObject {
        val adId = "ad-icon-" + JSONObject(request.body).getJSONObject("request").getString("zoneId")
        val icon = BillboardTesting.element("Icon", "star", 48, 48)
            .put("name", "ic_star").put("color", "#FF00AA55").put("backgroundColor", "#FF112233")
        val progress = BillboardTesting.element("Progress", "progress", 240, 8)
            .put("progressColor", "#FFFF0000").put("trackColor", "#FFEEEEEE")
        return BillboardTesting.ad(adId, listOf(icon, progress), BillboardTesting.callbacks(adId, "star", "IMPRESSION"))
    }

    /** What [view] paints, in its own size. */
    private fun drawn(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun anIconAndAProgressBarAreDrawnAtTheirModelSizes() {
        MediationTesting.server.route("POST", "/api/v1/ad/load/single/gzip") { StandInServer.Response.ok(iconProgressAd(it)) }
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestInterstitialAd("billboard-icon", INTERSTITIAL_ZONE)
        val ad = AdNetworkTesting.filled("billboard-icon")
        Tapsell.showInterstitialAd(ad)
        val activity = BillboardTesting.startedActivity().get()
        AdNetworkTesting.settle(3000)
        val density = activity.resources.displayMetrics.density
        fun px(dp: Int) = (dp * density).toInt()
        val all = views(activity.window.decorView)
        val icon = all.single { it is ImageView } as ImageView
        assertEquals(px(48) to px(48), icon.width to icon.height)
        assertEquals(View.VISIBLE, icon.visibility)
        // The star is drawn from the package's own drawables.
        assertEquals(R.drawable._tpsl_ic_star, Shadows.shadowOf(icon.drawable).createdFromResId)
        // Its corner shows the icon's background colour.
        assertEquals(0xFF112233.toInt(), drawn(icon).getPixel(0, 0))
        // Its middle shows the icon itself, tinted with the icon's colour.
        assertEquals(0xFF00AA55.toInt(), drawn(icon).getPixel(px(24), px(24)))
        val progress = all.single { it is ProgressView } as ProgressView
        assertEquals(px(240) to px(8), progress.width to progress.height)
        assertEquals(View.VISIBLE, progress.visibility)
        // With no video playing, the bar is all track: its middle shows the track colour.
        assertEquals(0xFFEEEEEE.toInt(), drawn(progress).getPixel(px(120), px(4)))
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
    }
}
