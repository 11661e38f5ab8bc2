/*
 * Drives the Unity-facing Tapsell calls from start to the messages the game would receive.
 * MediationTesting starts the library against a local server that the tests share, FakeNetwork
 * answers for the network named "TestNet", and UnityPlayer collects the messages. Each test starts
 * the library and changes FakeNetwork's answer or show behaviour where it needs to. It then runs
 * scheduled work or waits for a message before it checks requests, adapter calls, stored reports
 * or preferences. Deprecation warnings are turned off for the file, which uses the framework's
 * PreferenceManager.
 */
@file:Suppress("DEPRECATION")

package ir.tapsell.mediation

import android.content.Context
import android.view.Gravity
import core.CoreComponent
import android.preference.PreferenceManager
import app.runtime.ComponentRegistry2
import com.mbridge.msdk.MBridgeSDK
import com.unity3d.player.UnityPlayer
import consent.ConsentProvider
import consent.ConsentStatus
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.mediation.MediationTesting.BANNER_ZONE
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.MediationTesting.NATIVE_ZONE
import ir.tapsell.mediation.MediationTesting.REWARDED_ZONE
import ir.tapsell.mediation.MediationTesting.awaitMessage
import ir.tapsell.mediation.MediationTesting.context
import ir.tapsell.mediation.MediationTesting.messages
import ir.tapsell.mediation.MediationTesting.quick
import ir.tapsell.mediation.MediationTesting.requestInterstitial
import ir.tapsell.mediation.MediationTesting.requests
import ir.tapsell.mediation.MediationTesting.runScheduledWork
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.tasks.ReportPosterTask
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The Unity game's calls, from the library's start through the stand-in server to Unity's messages. */
@RunWith(RobolectricTestRunner::class)
class MediationJobsTest {
    /**
     * The app key the library starts with; it appears in request paths, in the app-id header and
     * in the default config id, "config-" plus the key.
     */
    private val appKey = "5f763a644ad820ba6b4d962b"
    /** The report poster waits its 30 s, so the reports a test reads are still stored. */
    private val reportsPostedLater = setOf(ReportPosterTask.ReportPosterSpec.getTaskTag())

    @Test
    fun startRegistersTheMediatorAndLoadsTheEnabledNetworksAndDefaultWaterfalls() {
        // Start enables only the network named "TestNet", which the SDK reads as
        // AdNetwork.Unknown.
        val mediator = MediationTesting.start("TestNet")
        assertEquals(appKey, ComponentRegistry2.mediationApplicationId)
        assertTrue(ComponentRegistry2.componentsByName.keys.containsAll(listOf("Mediator", "Legacy", "Mintegral")))

        // Runs scheduled work until all four zone waterfalls are stored, the enabled networks are
        // set and both endpoints have been hit.
        runScheduledWork {
            mediator.mediatorState().waterfallStorage.size == 4 &&
                mediator.adNetworkConfigManager().enabledAdNetworksSetting.isNotEmpty() &&
                requests("/api/v1/ad-network-app/enabled/$appKey").isNotEmpty() &&
                requests("/api/v1/waterfall/default/$appKey").isNotEmpty()
        }
        // Exactly one request to each endpoint: start loads them once, not on every scheduled run.
        assertEquals(1, requests("/api/v1/ad-network-app/enabled/$appKey").size)
        assertEquals(1, requests("/api/v1/waterfall/default/$appKey").size)
        assertEquals(listOf(AdNetwork.Unknown), mediator.adNetworkConfigManager().enabledAdNetworksSetting.map { it.name })
        assertEquals(
            setOf(INTERSTITIAL_ZONE, REWARDED_ZONE, BANNER_ZONE, NATIVE_ZONE),
            mediator.mediatorState().waterfallStorage.keys
        )
    }

    @Test
    fun aRequestIsFilledByTheZoneWaterfallAndEndsInOnSuccessfulRequest() {
        MediationTesting.startWithTestNetwork()
        val adId = requestInterstitial("game-ad-1")
        assertNotNull(adId)
        assertTrue(messages("OnSuccessfulRequest").single().endsWith("""({"requestId":"game-ad-1","adId":"$adId"})"""))
        // The network is asked once, with its own zone id, here the mediation zone prefixed with
        // "testnet-".
        assertEquals(listOf("TestNet request testnet-$INTERSTITIAL_ZONE"), FakeNetwork.calls)

        // Every request also refreshes the zone's waterfall from the server.
        runScheduledWork { requests("/api/v1/waterfall/zone/$INTERSTITIAL_ZONE").isNotEmpty() }
        // single: the one ad request led to exactly one waterfall refresh.
        val zoneRequest = requests("/api/v1/waterfall/zone/$INTERSTITIAL_ZONE").single()
        assertEquals(appKey, zoneRequest.header("app-id"))
        assertNotNull(zoneRequest.header("request-id"))
    }

    @Test
    fun requestsWithBadParamsAreIgnored() {
        MediationTesting.startWithTestNetwork()
        // A null request id, an unknown zone id, a multiple native request for one ad and a show
        // with no ad id; none of them may reach the network or the game.
        Tapsell.requestInterstitialAd(null, INTERSTITIAL_ZONE)
        Tapsell.requestInterstitialAd("game-ad", "not-a-zone-id")
        Tapsell.requestMultipleNativeAds("game-ad", NATIVE_ZONE, 1)
        Tapsell.showInterstitialAd(null)
        // Runs a second of scheduled work, so that any late effect of these calls would show up.
        runScheduledWork(1000)
        assertTrue(FakeNetwork.calls.isEmpty())
        assertTrue(UnityPlayer.messages.isEmpty())
    }

    @Test
    fun aZoneWithNoFillEndsInOnFailedRequestWithTheNetworksMessage() {
        MediationTesting.startWithTestNetwork()
        // Every request id now gets an error with this message instead of a fill.
        FakeNetwork.answer = { id, listener -> listener.onError(id, "no ad for this zone") }
        Tapsell.requestInterstitialAd("game-ad-2", INTERSTITIAL_ZONE)
        val failed = awaitMessage("OnFailedRequest")
        assertTrue(failed!!.contains("\"requestId\":\"game-ad-2\""))
        assertTrue(failed.contains("no ad for this zone"))
        assertTrue(messages("OnSuccessfulRequest").isEmpty())
    }

    @Test
    fun anInactiveAppFailsEveryRequestWithItsMessage() {
        MediationTesting.start("TestNet") { server ->
            server.route("GET", "/api/v1/sdk-config/([^/]+)") {
                StandInServer.Response.ok(JSONObject().put("id", "config-${it.groups[0]}").put("appStatus", "IN_ACTIVE"))
            }
        }
        runScheduledWork { requests("/api/v1/sdk-config/").isNotEmpty() }
        // Gives the fetched config half a second of scheduled work to be applied before the route
        // changes.
        runScheduledWork(500)
        // The server is shared by the tests that follow: it answers as an active app again.
        MediationTesting.server.route("GET", "/api/v1/sdk-config/([^/]+)") {
            StandInServer.Response.ok(JSONObject().put("id", "config-${it.groups[0]}").put("appStatus", "ACTIVE"))
        }
        // The route change does not affect this request, which still fails as inactive.
        Tapsell.requestInterstitialAd("game-ad-3", INTERSTITIAL_ZONE)
        val failed = awaitMessage("OnFailedRequest")
        assertTrue(failed!!.endsWith("""({"requestId":"game-ad-3","message":"Failed to request ad. App is inactive."})"""))
        // No network list was asked for while the app was inactive.
        assertTrue(requests("/api/v1/ad-network-app/").isEmpty())
    }

    @Test
    fun anInterstitialIsShownByItsNetworkAndItsEventsReachTheGame() {
        val mediator = MediationTesting.startWithTestNetwork()
        val adId = requestInterstitial("game-ad-4")!!
        Tapsell.showInterstitialAd(adId)
        awaitMessage("OnAdClosed", held = reportsPostedLater)
        // drop(1) leaves out the request's OnSuccessfulRequest message; the rest are the show's
        // events in order, with the game object prefix cut off.
        assertEquals(
            listOf("OnAdImpression($adId)", "OnAdClicked($adId)", """OnAdClosed({"adId":"$adId","completionState":"COMPLETED"})"""),
            UnityPlayer.messages.drop(1).map { it.substringAfter("TapsellMediationGameObject.") }
        )
        assertTrue(FakeNetwork.calls.contains("TestNet show $adId"))
        // The show leaves four impression reports, in this order.
        val impressions = mediator.reportManager().reportStorage.filterIsInstance<Report.Impression>()
        assertEquals(
            listOf("Initial", "Verified", "Clicked", "Closed"),
            impressions.map { it::class.simpleName }
        )

        // An ad is shown once; a second show fails.
        Tapsell.showInterstitialAd(adId)
        assertTrue(awaitMessage("OnFailedShow")!!.contains("The ad has already been shown."))
    }

    @Test
    fun aShowTheNetworkFailsEndsInOnFailedShowAndAFailedImpressionReport() {
        val mediator = MediationTesting.startWithTestNetwork()
        // The interstitial adapter now reports a failure with this message instead of the show's
        // events.
        FakeNetwork.show = { it.onFailure("ad expired") }
        val adId = requestInterstitial("game-ad-7")!!
        Tapsell.showInterstitialAd(adId)
        assertTrue(awaitMessage("OnFailedShow", held = reportsPostedLater)!!.endsWith("""({"adId":"$adId","message":"ad expired"})"""))
        val failed = mediator.reportManager().reportStorage.filterIsInstance<Report.Impression.Failed>().single()
        // Both ids come from the server's default answers: the config id is "config-" plus the app
        // key, and the waterfall id names the ad type and the zone.
        assertEquals("config-$appKey", failed.configId)
        assertEquals("waterfall-interstitial-$INTERSTITIAL_ZONE", failed.waterfallId)
    }

    @Test
    fun aRewardedAdIsShownThroughTheRewardedAdapterAndRewardsTheUser() {
        MediationTesting.startWithTestNetwork()
        Tapsell.requestRewardedAd("game-ad-5", REWARDED_ZONE)
        // The message's argument is the JSON between the first "(" and the closing ")", and the ad
        // id is read from it.
        val adId = JSONObject(awaitMessage("OnSuccessfulRequest")!!.substringAfter("(").dropLast(1)).getString("adId")
        Tapsell.showRewardedAd(adId)
        awaitMessage("OnAdClosed")
        // Only the rewarded adapter's show was called, and only once.
        assertEquals(listOf("TestNet showRewarded $adId"), FakeNetwork.calls.filter { it.contains("show") })
        // FakeNetwork reports the reward before the show's other events, and the game gets it
        // once.
        assertEquals(listOf("OnUserRewarded($adId)"), messages("OnUserRewarded").map { it.substringAfter(".") })
    }

    @Test
    fun aBannerIsShownInANewContainerOnTheGamesActivityAndDestroyed() {
        MediationTesting.startWithTestNetwork()
        Tapsell.requestBannerAd("game-ad-6", BANNER_ZONE, 3)
        val adId = JSONObject(awaitMessage("OnSuccessfulRequest")!!.substringAfter("(").dropLast(1)).getString("adId")
        // With position 1 the banner's container is placed in the activity's content view with
        // bottom, horizontally centred gravity, as checked below.
        Tapsell.showBannerAd(adId, 1)
        awaitMessage("OnAdImpression")
        val bottomCenter = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        assertEquals(
            listOf("TestNet showBanner $adId in ${android.R.id.content} at $bottomCenter"),
            FakeNetwork.calls.filter { it.contains("show") }
        )
        Tapsell.destroyBannerAd(adId)
        // Destroying goes through scheduled work, so the adapter's call is waited for up to 10 s.
        runScheduledWork(10_000) { FakeNetwork.calls.contains("TestNet destroy $adId") }
        assertTrue(FakeNetwork.calls.contains("TestNet destroy $adId"))
    }

    @Test
    fun userConsentIsStoredAndAppliedToEachNetworksConsentClass() {
        // Cleared first, because the wait below ends as soon as this is not null.
        MBridgeSDK.consentStatus = null
        MediationTesting.startWithTestNetwork()
        // The app's consent tool says that GDPR applies, so a refusal counts.
        val core = ComponentRegistry2.getComponent(CoreComponent::class.java)!!
        // commit writes at once, so the setting is in place before consent is set.
        PreferenceManager.getDefaultSharedPreferences(core.context).edit().putInt("IABTCF_gdprApplies", 1).commit()
        Tapsell.setUserConsent(false)
        runScheduledWork { MBridgeSDK.consentStatus != null }
        // The refusal reaches the network's consent class as 0.
        assertEquals(0, MBridgeSDK.consentStatus)
        assertEquals(ConsentStatus.REJECTED, ConsentProvider.userConsentStatus())
        assertFalse(ConsentProvider.sdkConsentStatus())
        val stored = core.context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE)
        // The stored value is the status's ordinal; -1 would mean nothing was stored.
        assertEquals(ConsentStatus.REJECTED.ordinal, stored.getInt("tapsell_user_consent_status", -1))
    }

    @Test
    fun reportsArePostedInChunksOnCountAndClearedWhenSent() {
        // The config adds a report bulk count of 3 to the quick settings.
        val mediator = MediationTesting.start("TestNet", config = quick + ("mediationReportBulkCount" to 3))
        val reports = mediator.reportManager()
        repeat(7) { reports.storeReport(fillReport("request-$it")) }
        // Runs scheduled work until storage is empty, which happens once the posts have been sent.
        runScheduledWork { reports.reportStorage.isEmpty() }
        val posts = requests("/api/v1/report/$appKey")
        // The chunks are sent together, so they may arrive in either order.
        assertEquals(listOf(2, 5), posts.map { JSONArray(it.body).length() }.sorted())
        // Each posted item carries its type, FILL for these reports.
        assertEquals("FILL", JSONArray(posts[0].body).getJSONObject(0).getString("type"))
        // Each post also carries a time header.
        assertNotNull(posts[0].header("time"))
        assertTrue(reports.reportStorage.isEmpty())
    }

    companion object {
        /**
         * Builds a fill report with only the fields these tests need; the other constructor
         * parameters keep their defaults.
         */
        fun fillReport(requestId: String) = Report.Fill(
            requestId = requestId, zoneId = INTERSTITIAL_ZONE, configId = "config", connectionType = NetworkType2.Wifi,
            adNetwork = AdNetwork.Unknown, adNetworkName = null, requestResponseLatency = Clock.millis(5),
            waterfallId = "waterfall", fillResponse = emptyList(), result = FillResult.FILLED,
        )
    }
}
