/*
 * Releases the given player through its releaser each time it is invoked.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

internal class PlayerReleaseAction2(
    private val player: Player
) : () -> Unit {
    override fun invoke() {
        player.releaser.release()
    }
}
