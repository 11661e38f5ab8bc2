/*
 * Function object that pauses the given player through its pauser.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

class PlayerPauseAction(private val player: Player) : () -> Unit {
    override fun invoke() {
        player.pauser.pause()
    }
}
