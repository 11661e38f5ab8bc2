package example

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import app.container.AdContainer
import app.runtime.ComponentRegistry2
import core.CoreComponent
import com.unity3d.player.UnityPlayer
import ir.tapsell.core.TapsellInitProvider
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.unity.Billboard
import ir.tapsell.session.SessionFlowHolder
import logging.TapsellLogger
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import session.SessionComponent
import standin.MediationEndpoints
import standin.NtpResponder
import standin.SentryEndpoints
import standin.StandInServer

/**
 * The example host app (example/AndroidManifest.xml: the library's provider and an app key), run
 * under Robolectric. It does the host's part and no more, then prints what the library did.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        // The SDK's servers and an NTP server: stand-ins on 127.0.0.1 (the NTP one 90 s ahead).
        val server = StandInServer().start()
        val ntp = NtpResponder(90_000).start()
        // The game's ids, from the command line: which network fills, which ad type, which zone.
        val network = System.getProperty("example.network", "Legacy")
        val type = System.getProperty("example.type", "REWARDED")
        val zone = System.getProperty("example.zone", "0a1b2c3d4e5f60718293a4b5")
        // What the mediation server says of the app: the zone's ad type and its one enabled network.
        MediationEndpoints.networks(server, network)
        MediationEndpoints.zone(server, zone, type)
        // The legacy SDK learns its rewarded zones from its own server; its stand-in is told here.
        ir.tapsell.sdk.Tapsell.rewardedZones.add("legacy-$zone")
        // The host app's WorkManager, with the test driver standing in for the device's job scheduler.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Settings: the stored SDK config's base URLs, NTP hosts and crash-report endpoint point at
        // the stand-ins, and errors are forwarded.
        val urls = JSONObject().put("apiBaseUrl", server.baseUrl()).put("serveApiBaseUrl", server.baseUrl()).put("eventApiBaseUrl", server.baseUrl())
            .put("ntpHosts", JSONArray().put(ntp.host()))
            .put("sentryEnvelopeUrl", server.baseUrl() + SentryEndpoints.PATH).put("sentryDsn", "example-dsn").put("sentryLogLevel", "ERROR")
        // The own ad network (billboard) keeps its servers' URLs in its own stored config.
        app.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE).edit().putString("sdk-config", urls.toString())
            .putString("billboard-config", urls.toString()).commit()
        // The host app starts: Android creates the library's provider.
        Robolectric.setupContentProvider(TapsellInitProvider::class.java, "com.example.game.tapsellinitprovider")

        val core = ComponentRegistry2.getComponent(CoreComponent::class.java)!!
        println("Components up: ${ComponentRegistry2.componentsByName.keys}")
        runDevice(15_000) { core.userIdProvider.cachedUserId() != null && server.requests().any { it.path.startsWith("/api/v1/sdk-config/") } }
        runDevice(500)
        println("App id: ${ComponentRegistry2.mediationApplicationId}")
        println("Config received: id=${core.sdkConfig.getString("id", "")}, appStatus=${core.sdkConfig.getString("appStatus", "")}")
        println("User id stored: ${core.userIdProvider.cachedUserId()}")

        val clock = ComponentRegistry2.getComponent(SessionComponent::class.java)!!.clock
        runDevice(5_000) { clock.getNtpTimeMs() != null }
        val ntpTime = clock.getNtpTimeMs()!!
        println("NTP time: $ntpTime, offset measured: ${ntpTime - System.currentTimeMillis()} ms")

        // The game's activity comes to the front and leaves it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        runDevice(300, delaysPass = false)
        activity.pause()
        runDevice(300, delaysPass = false)
        val flow = SessionFlowHolder.instance!!
        println("Session number: ${flow.sessionIdProvider.sessionNumber}, flow: ${flow.activities.toList()}")

        // The Unity game's part: its activity is in front; it requests an ad, then shows what filled.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        println("The game requests a $type ad on zone $zone through $network:")
        when (type) {
            "BANNER" -> Tapsell.requestBannerAd("game-ad", zone, 3)
            "INTERSTITIAL" -> Tapsell.requestInterstitialAd("game-ad", zone)
            "NATIVE" -> Tapsell.requestNativeAd("game-ad", zone)
            else -> Tapsell.requestRewardedAd("game-ad", zone)
        }
        runDevice(15_000) { unityMessages().any { "OnSuccessfulRequest" in it || "OnFailedRequest" in it } }
        unityMessages().firstOrNull { "OnSuccessfulRequest" in it }?.let { filled ->
            val adId = JSONObject(filled.substringAfter("(").removeSuffix(")")).getString("adId")
            when (type) {
                "BANNER" -> Tapsell.showBannerAd(adId, 1)
                "INTERSTITIAL" -> Tapsell.showInterstitialAd(adId)
                "NATIVE" -> Tapsell.showNativeAd(adId)
                else -> Tapsell.showRewardedAd(adId)
            }
            showOwnNetworksAd()
            runDevice(5_000) { unityMessages().any { "OnAdClosed" in it || "OnFailedShow" in it || "NativeAdShow" in it } }
            runDevice(300)
            if (type == "BANNER") Tapsell.destroyBannerAd(adId)
            if (type == "NATIVE") Tapsell.destroyNativeAd(adId)
            runDevice(500)
        }

        TapsellLogger.error("Example", "Something went wrong in the game", IllegalStateException("example failure"))
        // The example's error is the one with an exception; the library's own error logs go too.
        val withException = { SentryEndpoints.envelopes(server).map { it[2] }.filter { it.has("exception") } }
        runDevice(10_000) { withException().isNotEmpty() }
        withException().forEach {
            val exception = it.getJSONObject("exception").getJSONArray("values").getJSONObject(0)
            println("Envelope received: level=${it["level"]}, message=${it["message"]}, exception=${exception["type"]}: ${exception.optString("value")}")
        }
        ntp.close()
        server.stop()
    }

    private fun unityMessages() = synchronized(UnityPlayer.messages) { UnityPlayer.messages.toList() }

    /**
     * The own ad network draws its ads: Android starts the full-screen activity it asks
     * for, the example prints the views of the drawn page (or of the banner's container) and the
     * player taps the page's background, whose click dismisses the ad; for a native ad the game
     * reports the impression of the content it got.
     */
    private fun showOwnNetworksAd() {
        runDevice(3_000) { shadowOf(app).peekNextStartedActivity() != null || "NativeAdShow" in unityMessages().last() }
        shadowOf(app).nextStartedActivity?.let { intent ->
            val controller = Robolectric.buildActivity(FullScreenAdActivity::class.java, intent).setup().visible()
            runDevice(2_000)
            println("The drawn page holds:")
            printViews(controller.get().findViewById<View>(android.R.id.content)!!, "  ")
            views(controller.get().window.decorView).firstOrNull { (it.background as? ColorDrawable)?.color == 0x80FFFFFF.toInt() }
                ?.performClick()
            runDevice(1_000) { controller.get().isFinishing }
            controller.pause().stop().destroy()
        }
        UnityPlayer.currentActivity.findViewById<ViewGroup>(android.R.id.content)!!.let { content ->
            (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<AdContainer>().forEach {
                runDevice(1_000)
                println("The banner's container holds:")
                printViews(it, "  ")
            }
        }
        unityMessages().lastOrNull { "OnBillboardNativeAdShow" in it }?.let {
            Billboard.onNativeAdImpression(JSONObject(it.substringAfter("(").removeSuffix(")")).getJSONObject("content").getString("adId"))
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun printViews(view: View, indent: String) {
        println("$indent${view.javaClass.simpleName} ${view.width}x${view.height}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printViews(view.getChildAt(it), "$indent  ") }
    }

    /**
     * Lets time pass on the device: the main thread runs, and enqueued work runs when its
     * constraints are met and, with [delaysPass], its delay too.
     */
    private fun runDevice(millis: Long, delaysPass: Boolean = true, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            ShadowLooper.idleMainLooper()
            WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
                .forEach {
                    runCatching {
                        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id)
                        if (delaysPass) WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(it.id)
                    }
                }
            Thread.sleep(20)
        }
    }
}
