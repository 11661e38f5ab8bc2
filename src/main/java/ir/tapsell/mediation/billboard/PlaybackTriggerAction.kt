/*
 * Routes a video-relative trigger to the action for its playback position, and schedules that
 * action on the urgent executor with the same video element and callback. Start and Complete are
 * matched by type, while the midpoint and quartiles are matched as single objects. Only Start
 * hands the position itself on to its action.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import app.runtime.TaskExecutors

internal class PlaybackTriggerAction(
    private val position: PlaybackPosition,
    private val element: VideoBillboardAd,
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // This call returns once the action is scheduled; the callback goes to the chosen action
        // and is not run here.
        when (position) {
            is PlaybackPosition.Start -> TaskExecutors.executeUrgent(
                PlaybackStartAction(
                    position,
                    element,
                    callback
                )
            )

            PlaybackPosition.Midpoint -> TaskExecutors.executeUrgent(
                PlaybackMidpointAction(
                    element,
                    callback
                )
            )

            PlaybackPosition.FirstQuartile -> TaskExecutors.executeUrgent(
                PlaybackFirstQuartileAction(
                    element,
                    callback
                )
            )

            PlaybackPosition.ThirdQuartile -> TaskExecutors.executeUrgent(
                PlaybackThirdQuartileAction(
                    element,
                    callback
                )
            )

            is PlaybackPosition.Complete -> TaskExecutors.executeUrgent(
                PlaybackCompleteAction(
                    element,
                    callback
                )
            )
        }
    }
}
