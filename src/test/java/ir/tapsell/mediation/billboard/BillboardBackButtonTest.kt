/*
 * Checks that a billboard interstitial closes when the device back key is pressed, if its page
 * holds a DeviceBackButton element whose click is an INTERNAL DISMISS. backButtonAd builds the ad
 * from the zone id in the load request body. The test routes the load endpoint to that ad, then
 * requests and shows it and starts the full-screen activity before sending the key events.
 * OnAdClosed is awaited only after the finishing activity has been paused, stopped and destroyed.
 */
package ir.tapsell.mediation.billboard

import android.view.KeyEvent
import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BillboardBackButtonTest {
    /**
     * An ad whose one page holds a Rectangle "background" that does nothing when clicked and a
     * DeviceBackButton "back" whose click dismisses the ad.
     */
    private fun backButtonAd(request: StandInServer.Request): JSONObject {
        // The ad id comes from the request's zoneId, so each zone gets its own id and callback
        // urls; a zoneId of z gives "ad-back-z".
        val adId = "ad-back-" + JSONObject(request.body).getJSONObject("request").getString("zoneId")
        // Unlike elements built by BillboardTesting.element, this one has no size or position
        // fields. Its DISMISS click is what the key press must trigger.
        val back = JSONObject()
            .put("type", "DeviceBackButton").put("tag", "back")
            .put("visibility", JSONObject().put("portrait", true).put("landscape", true))
            .put("appearTime", JSONObject().put("type", "EXACT").put("delay", 0))
            .put("hideTime", JSONObject.NULL)
            .put("mandatory", false)
            .put("onClick", JSONObject().put("type", "INTERNAL").put("action", "DISMISS"))
        val background = BillboardTesting.element("Rectangle", "background", 300, 200)
            .put("backgroundColor", "#FF3366CC")
        // The impression and closure callbacks hang on "background", so their urls end in
        // /impression and /closure under this ad id.
        return BillboardTesting.ad(adId, listOf(background, back), BillboardTesting.callbacks(adId, "background", "IMPRESSION", "CLOSURE"))
    }

    @Test
    fun theDeviceBackButtonDismissesTheAd() {
        // The route is set before start and the request, so the load gets this ad and not the one
        // the other tests get.
        MediationTesting.server.route("POST", "/api/v1/ad/load/single/gzip") { StandInServer.Response.ok(backButtonAd(it)) }
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestInterstitialAd("billboard-back", INTERSTITIAL_ZONE)
        val ad = AdNetworkTesting.filled("billboard-back")
        Tapsell.showInterstitialAd(ad)
        val controller = BillboardTesting.startedActivity()
        val activity = controller.get()
        // Waiting for the impression first means the ad is drawn before the key is sent, and the
        // activity must not be finishing yet.
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
        assertFalse(activity.isFinishing)
        // The user presses and releases the device back button.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // Both the down and the up event are dispatched, as a real press gives them.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        AdNetworkTesting.settle(3000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Android's part: a finishing activity is paused, stopped and destroyed.
        controller.pause().stop().destroy()
        assertNotNull(AdNetworkTesting.await("OnAdClosed", ad))
    }
}
