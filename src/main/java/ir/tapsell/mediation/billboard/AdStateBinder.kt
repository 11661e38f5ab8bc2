/*
 * Routes playback progress from AdEventHub to the waiter stored for that ad's id, and forgets an
 * ad's waiter once the hub reports the ad destroyed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player
import java.util.LinkedHashMap

class AdStateBinder(
    private val stateNotifier: AdEventHub
) {
    val elementsById = LinkedHashMap<String, AdStateWaiter<Player.PlaybackProgress>>()

    init {
        stateNotifier.addDestroyListener { billboardAdId ->
            this.elementsById.remove(billboardAdId)
        }

        stateNotifier.addProgressListener { positionListener ->
            this.elementsById[positionListener.adId]?.fire(positionListener.position)
        }
    }
}
