/*
 * Function object that releases the given player through its releaser when invoked.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

class PlayerReleaseAction(private val player: Player) : () -> Unit {
    override fun invoke() {
        player.releaser.release()
    }
}
