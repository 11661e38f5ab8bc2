package ir.tapsell.mediation.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.container.AdContainer
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import mediator.AdSdkComponent
import org.json.JSONObject

/**
 * Starts the library with one ad network enabled, as the Unity game's host does, and reads the
 * Unity messages the game gets about its ads.
 */
object AdNetworkTesting {
    /** Starts with only [network] enabled and waits until its adapters are registered or it failed. */
    fun start(vararg networks: AdNetwork): AdSdkComponent {
        val component = MediationTesting.start(*networks.map { it.name }.toTypedArray())
        val registry = component.adNetworkRegistry()
        settle(10000) {
            networks.all { registry.adaptersByName[it] != null || registry.failureMessagesByName[it] != null }
        }
        return component
    }

    /** Runs the library's work until [until] holds, up to [millis]. */
    fun settle(millis: Long = 500, until: () -> Boolean = { false }) = MediationTesting.runScheduledWork(millis, until = until)

    /** The payloads of the Unity messages of [method] about the game's [adId], in order. */
    fun payloads(method: String, adId: String): List<String> =
        MediationTesting.messages(method).map { payload(it) }.filter { it == adId || it.contains("\"$adId\"") }

    /** Waits for a message of [method] about [adId] and gives its payload, or null. */
    fun await(method: String, adId: String, millis: Long = 10000): String? {
        settle(millis) { payloads(method, adId).isNotEmpty() }
        return payloads(method, adId).firstOrNull()
    }

    /** Waits for any message of [method] and gives its payload, or null. */
    fun awaitAny(method: String, millis: Long = 10000): String? =
        MediationTesting.awaitMessage(method, millis)?.let { payload(it) }

    /** The methods of the messages about the game's [adId], in the order the game got them. */
    fun methodsFor(adId: String): List<String> =
        synchronized(UnityPlayer.messages) { UnityPlayer.messages.toList() }
            .filter { payload(it) == adId || payload(it).contains("\"$adId\"") }
            .map { it.substringAfter(".").substringBefore("(") }

    fun json(payload: String) = JSONObject(payload)

    /** Waits for the fill of the game's request [requestId] and gives the id to show its ad with. */
    fun filled(requestId: String): String = json(await("OnSuccessfulRequest", requestId)!!).getString("adId")

    /** The ad view in the banner container that the library put on [activity]. */
    fun bannerView(activity: Activity): View {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val container = (0 until content.childCount).map { content.getChildAt(it) }.last { it is AdContainer } as ViewGroup
        return container.getChildAt(0)
    }

    private fun payload(message: String) = message.substringAfter("(").removeSuffix(")")
}
