/*
 * When run, adds the given action to the completion listeners of the billboard's current player,
 * if there is one.
 */
package ir.tapsell.mediation.billboard

class PlaybackCompleteAction(
    private val billboard: VideoBillboardAd,
    private val playerAction: ZeroArgAction,
) : ZeroArgAction {
    override fun invoke() {
        billboard.getPlayer()?.apply {
            listeners.completionListeners.add(playerAction)
        }
    }
}
