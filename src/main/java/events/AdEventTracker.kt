package events

import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.unity.UnityGateway

/**
 * Sends named events with a payload to the Unity game, turning payload objects into JSON.
 */
open class AdEventTracker(private val gateway: UnityGateway, private val moshi: MoshiConverter) {
    fun track(name: String, payload: String) = gateway.sendMessage(name, payload)

    fun <T> convert(type: Class<T>, value: T): String = moshi.adapter(type).toJson(value)
}
