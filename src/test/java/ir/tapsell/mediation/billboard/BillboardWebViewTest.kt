package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.BillboardTesting.views
import android.view.View
import android.webkit.WebView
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import standin.StandInServer

/** Plays the browser's part: every page a web view loads finishes loading (Robolectric's own never do). */
@Implements(WebView::class)
class LoadingWebViewShadow : ShadowWebView() {
    /**
     * The page-finished client callbacks run before the shadow's own loadUrl, so the web view
     * client hears of a finished page for every URL it is asked to load.
     */
    @Implementation
    override fun loadUrl(url: String?) {
        performSuccessfulPageLoadClientCallbacks()
        super.loadUrl(url)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoadingWebViewShadow::class])
class BillboardWebViewTest {
    /** The web element's page: a button whose script calls the library's bridge. */
    private val html = "<html><body><button onclick=\"BillboardJSInterface.click('web', " +
        "JSON.stringify({type: 'EXTERNAL', url: 'landing'}))\">Go</button></body></html>"

    /** An ad whose one page holds only a BILLBOARD web view "web", with an external click. */
    private fun webAd(request: StandInServer.Request): JSONObject {
        // The ad id is built from the zone the load request names, so it lines up with the
        // callback paths passed to BillboardTesting.callbacks; a request for zone "z" yields
        // "ad-web-z".
        val base = MediationTesting.server.baseUrl()
        val adId = "ad-web-" + JSONObject(request.body).getJSONObject("request").getString("zoneId")
        val web = BillboardTesting.element("Webview", "web", 320, 240)
            .put("onClick", JSONObject().put("type", "EXTERNAL").put("url", base + "landing/" + adId))
            .put("loadUrl", base + "web/" + adId + ".html")
            .put("loadContent", html)
            .put("contentType", "BILLBOARD")
        // Callback URLs are registered for the IMPRESSION and CLICK events of element "web"; the
        // test later waits on the one ending in "/click".
        return BillboardTesting.ad(adId, listOf(web), BillboardTesting.callbacks(adId, "web", "IMPRESSION", "CLICK"))
    }

    @Test
    fun theWebPagesJavascriptClickReachesTheAdsClickPath() {
        // Routed before the network starts, so no load request reaches the server unanswered.
        MediationTesting.server.route("POST", "/api/v1/ad/load/single/gzip") { StandInServer.Response.ok(webAd(it)) }
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestInterstitialAd("billboard-web", INTERSTITIAL_ZONE)
        val ad = AdNetworkTesting.filled("billboard-web")
        Tapsell.showInterstitialAd(ad)
        val activity = BillboardTesting.startedActivity().get()
        // The web view is added after the activity starts, so the test waits until one appears in
        // the activity's view tree.
        AdNetworkTesting.settle(3000) { views(activity.window.decorView).any { it is WebView } }
        val webView = views(activity.window.decorView).single { it is WebView } as WebView
        assertEquals(View.VISIBLE, webView.visibility)
        // Once loaded, the page got the ad's HTML through its load() function.
        assertEquals("load(`$html`);", Shadows.shadowOf(webView).lastEvaluatedJavascript)
        // The zone id of the last load request rebuilds the ad id, and with it the click callback
        // path checked at the end.
        val billboardZone = JSONObject(BillboardTesting.received("/api/v1/ad/load/single/gzip").last().body)
            .getJSONObject("request").getString("zoneId")
        // The bridge is the object registered under the name the page's script calls, so calling
        // it directly stands in for the button press.
        val bridge = Shadows.shadowOf(webView).getJavascriptInterface("BillboardJSInterface") as BillboardJsInterface
        // What the page's script does when its button is pressed.
        bridge.click("web", """{"type":"EXTERNAL","url":"${MediationTesting.server.baseUrl()}landing/web"}""")
        assertNotNull(AdNetworkTesting.await("OnAdClicked", ad))
        // The click callback path is "ad-web-<zone>/click", following the ad id built in webAd.
        val clickCallback = { BillboardTesting.received("/billboard/callback/ad-web-$billboardZone/click") }
        AdNetworkTesting.settle(10_000) { clickCallback().isNotEmpty() }
        // Exactly one request: a single bridge click must not send the click callback twice.
        assertEquals(1, clickCallback().size)
    }
}
