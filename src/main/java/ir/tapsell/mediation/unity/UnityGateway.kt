/*
 * Forwards string messages from Android code to a Unity GameObject and exposes Unity's current
 * Activity. Each send runs inside TaskExecutors.executeUrgent. Any Exception from the Unity call
 * is caught and logged through TaskExecutors.executeDefault with the message name and text, so it
 * is not passed back to the caller.
 */
package ir.tapsell.mediation.unity

import android.app.Activity
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.UnityLogTags
import logging.TapsellLogger as Logger2
import app.runtime.TaskExecutors

class UnityGateway {
    /**
     * UnitySendMessage targets the GameObject with exactly this name, so renaming it on either
     * side stops delivery.
     */
    private val gameObjectName = "TapsellMediationGameObject"

    val activity: Activity
        get() = UnityPlayer.currentActivity

    /**
     * Send message via UnityPlayer.UnitySendMessage(...).
     * @param messageName the Unity method name.
     * @param message the method argument.
     */
    fun sendMessage(messageName: String, message: String) {
        TaskExecutors.executeUrgent {
            try {
                UnityPlayer.UnitySendMessage(gameObjectName, messageName, message)
            } catch (e: Exception) {
                TaskExecutors.executeDefault {
                    Logger2.instance.newEntry().message("Unable to send unity message.")
                        .tag(UnityLogTags.unityTag)
                        .error(e)
                        .data("MessageName", messageName)
                        .data("Message", message)
                        .build().log()
                }
            }
        }
    }
}
