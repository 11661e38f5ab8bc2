/*
 * Checks that a show fails when a mandatory element cannot load. adWithMandatoryImage fetches the
 * interstitial ad the server serves, keeps only its Image element and marks it mandatory. The test
 * serves that ad from the gzip load path and makes every image download answer 404. The show must
 * then report OnFailedShow, and the activity must be finishing.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class BillboardMandatoryFailureTest {
    /** The stand-in's interstitial ad, its page holding only its image, made mandatory (fetched before the route is changed). */
    private fun adWithMandatoryImage(): String {
        // The zone id carries the "tapsell-" prefix, the form BillboardNativeTest checks in the
        // library's own load request.
        val body = JSONObject().put("request", JSONObject().put("zoneId", "tapsell-$INTERSTITIAL_ZONE").put("type", "INTERSTITIAL")).toString()
        // Uses the load path without /gzip; its response body is read as UTF-8 text and parsed as
        // JSON.
        val connection = URL(MediationTesting.server.baseUrl() + "api/v1/ad/load/single").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        val ad = JSONObject(connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) })
        val page = ad.getJSONArray("pages").getJSONObject(0)
        val elements = page.getJSONArray("elements")
        // single fails if the page holds no Image element or more than one.
        val image = (0 until elements.length()).map { elements.getJSONObject(it) }.single { it.getString("type") == "Image" }
        // The elements array is replaced, so every other element of the page is dropped.
        page.put("elements", JSONArray().put(image.put("mandatory", true)))
        return ad.toString()
    }

    @Test
    fun aMandatoryImageThatFailsFailsTheShow() {
        val ad = adWithMandatoryImage()
        MediationTesting.server.route("POST", "/api/v1/ad/load/single/gzip") { StandInServer.Response(200, ad) }
        // The ".*" pattern covers every image path, so every image download answers 404.
        MediationTesting.server.route("GET", "/images/.*") { StandInServer.Response(404, "{}") }
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestInterstitialAd("billboard-mandatory", INTERSTITIAL_ZONE)
        val gameAd = AdNetworkTesting.filled("billboard-mandatory")
        Tapsell.showInterstitialAd(gameAd)
        val activity = BillboardTesting.startedActivity().get()
        // The failure is reported as a failed show, not a failed request, because the ad did load.
        assertNotNull(AdNetworkTesting.await("OnFailedShow", gameAd))
        assertTrue(activity.isFinishing)
    }
}
