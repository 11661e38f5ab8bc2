package ir.tapsell.mediation

import android.app.Activity
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import app.runtime.ComponentRegistry2
import core.CoreComponent
import com.unity3d.player.UnityPlayer
import mediator.AdSdkComponent
import org.json.JSONObject
import org.robolectric.Robolectric
import standin.MediationEndpoints
import standin.StandInServer
import testing.LibraryStart

/**
 * Starts the library as the Unity game's host does, against a stand-in server that knows the
 * test's zones, and runs the library's scheduled work as the system would once it is due.
 */
object MediationTesting {
    const val INTERSTITIAL_ZONE = "0123456789abcdef01234567"
    const val REWARDED_ZONE = "1123456789abcdef01234567"
    const val BANNER_ZONE = "2123456789abcdef01234567"
    const val NATIVE_ZONE = "3123456789abcdef01234567"

    /** Short debounce times, so a request or show goes out at once. */
    val quick = mapOf<String, Any>(
        "adRequestDebounceTime" to 10, "adShowDebounceTime" to 10, "ntpHosts" to listOf("127.0.0.1"),
    )

    /**
     * One server for all tests: the core's process-wide objects, built by the first start, keep
     * its address, as a process keeps its config.
     */
    val server: StandInServer by lazy { StandInServer().start() }
    lateinit var context: Context
    private var firstRequest = 0

    /**
     * Starts a stand-in server whose app enables [networks] and the library with [config]; the
     * game's activity is a fresh one.
     */
    fun start(
        vararg networks: String,
        config: Map<String, Any> = quick,
        setup: (StandInServer) -> Unit = {},
    ): AdSdkComponent {
        resetStatics()
        org.robolectric.shadows.ShadowLog.stream = System.out
        firstRequest = server.requests().size
        MediationEndpoints.networks(server, *networks)
        MediationEndpoints.zone(server, INTERSTITIAL_ZONE, "INTERSTITIAL")
        MediationEndpoints.zone(server, REWARDED_ZONE, "REWARDED")
        MediationEndpoints.zone(server, BANNER_ZONE, "BANNER")
        MediationEndpoints.zone(server, NATIVE_ZONE, "NATIVE")
        setup(server)
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        synchronized(UnityPlayer.messages) { UnityPlayer.messages.clear() }
        context = LibraryStart.start(server, config)
        return ComponentRegistry2.getComponent(AdSdkComponent::class.java)!!
    }

    /**
     * Starts the library with the test network as the app's only enabled network, and waits until
     * the network is started and the app's default waterfalls are in.
     */
    fun startWithTestNetwork(config: Map<String, Any> = quick): AdSdkComponent {
        val mediator = start("TestNet", config = config)
        FakeNetwork.install(context)
        runScheduledWork {
            mediator.adNetworkConfigManager().adNetworkConfigs.isNotEmpty() &&
                mediator.mediatorState().waterfallStorage.size == 4
        }
        return mediator
    }

    /**
     * Runs every scheduled task whose time has not come yet, but those tagged in [held], and what
     * they lead to, for [millis].
     */
    fun runScheduledWork(millis: Long = 10_000, held: Set<String> = emptySet(), until: () -> Boolean = { false }) {
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            WorkManager.getInstance(context)
                .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
                .filter { it.tags.none(held::contains) }
                .forEach {
                    // A task replaced meanwhile is gone by the time it is made due.
                    runCatching {
                        driver.setAllConstraintsMet(it.id)
                        driver.setInitialDelayMet(it.id)
                    }
                }
            LibraryStart.settle(50)
        }
    }

    /** The Unity messages of [method] received so far, as "object.method(message)". */
    fun messages(method: String): List<String> =
        synchronized(UnityPlayer.messages) { UnityPlayer.messages.filter { it.contains(".$method(") } }

    /** Waits until the game got a message of [method], running scheduled work but [held] meanwhile. */
    fun awaitMessage(method: String, millis: Long = 10000, held: Set<String> = emptySet()): String? {
        runScheduledWork(millis, held) { messages(method).isNotEmpty() }
        return messages(method).firstOrNull()
    }

    /** Requests a [zoneId] ad for the game's [gameAdId] and waits for the id of the filled ad. */
    fun requestInterstitial(gameAdId: String, zoneId: String = INTERSTITIAL_ZONE): String? {
        Tapsell.requestInterstitialAd(gameAdId, zoneId)
        return awaitMessage("OnSuccessfulRequest")?.let { JSONObject(it.substringAfter("(").dropLast(1)).getString("adId") }
    }

    /** The requests the stand-in server received on paths that contain [path]. */
    fun requests(path: String) = server.requests().drop(firstRequest).filter { it.path.contains(path) }

    /**
     * Empties the mediation's process-wide holders, so each test's start builds its objects anew
     * against its own server, as a fresh process would.
     */
    private fun resetStatics() {
        // What a fresh install has: nothing the mediation stored by an earlier test's start.
        ComponentRegistry2.getComponent(CoreComponent::class.java)?.storage?.apply {
            listOf("ad-waterfall", "enabled_ad_networks", "ad-reports", "tapsell_user_consent_status").forEach { remove(it) }
        }
        val holders = listOf(
            AdRequestHolder::class, AdShowHolder::class, AdapterHolder::class, AnalyticsHolder::class,
            ApiHolder::class, ClockHolder::class, ConnectivityHolder::class, ConsentHolder::class,
            DialogHolder::class, MediatorHolder::class, NetworkMonitorHolder::class, ReportHolder::class,
            SessionHolder::class, SettingsHolder::class, TimerHolder::class, ViewHolder::class,
            WaterfallHolder::class, UnityGatewayHolder::class, ImageLoaderHolder::class,
        )
        FakeNetwork.calls.clear()
        holders.forEach { it.java.getField("instance").set(null, null) }
        listOf(
            ReportHandlerProvider::class to "cachedReportHandler",
            RequestHandlerProvider::class to "cachedRequestHandler",
            ConsentDependenciesProvider::class to "cachedConsentDependencies",
            AdNetworkConfigManagerHolder::class to "instance",
            AdShowControllerHolder::class to "instance",
            WaterfallManagerProvider::class to "instance",
        ).forEach { (holder, field) ->
            val instance = holder.java.getField("INSTANCE").get(null)
            holder.java.getDeclaredField(field).apply { isAccessible = true }.set(instance, null)
        }
        AdapterRegistry.pendingAdapters.clear()
    }
}
