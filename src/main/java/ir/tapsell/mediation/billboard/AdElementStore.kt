/*
 * Groups video elements by ad id, adding each one through the urgent task executor and dropping an
 * ad's whole list when the destroy listener fires for that id; videos returns this same map, so
 * readers see later changes.
 */
package ir.tapsell.mediation.billboard

import app.runtime.TaskExecutors
import java.util.LinkedHashMap

class AdElementStore(adStateNotifier: AdEventHub) {

    private val elements: MutableMap<String, MutableList<VideoBillboardAd>> = LinkedHashMap()

    /** The videos of each ad, read by the video-relative triggers. */
    val videos: Map<String, List<VideoBillboardAd>> get() = elements

    init {
        adStateNotifier.addDestroyListener { adId: String ->
            elements.remove(
                adId
            )
        }
    }

    fun addElement(element: VideoBillboardAd) {
        TaskExecutors.executeUrgent {
            elements.addToMultiMap(
                element.adId, element
            )
        }
    }

}
