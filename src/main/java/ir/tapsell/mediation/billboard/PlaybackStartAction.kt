/*
 * Task that, when run, registers a position trigger on the owner's player so the callback fires
 * after the start delay. It does nothing if the owner has no player.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.utils.media.Player

internal class PlaybackStartAction(
    private val position: TriggerTime.VideoRelative.PlaybackPosition,
    private val owner: VideoBillboardAd,
    private val callback: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        val player = owner.getPlayer() ?: return
        // The position must be the Start variant, or this cast throws ClassCastException.
        val time = (position as TriggerTime.VideoRelative.PlaybackPosition.Start).delay
        Player.addPositionTrigger(player.positionTriggers, Player.PositionTrigger(time, callback))
    }
}
