/*
 * Shows an ad element as a video in a BillboardPlayerView. createView builds the view and its
 * Player, wires a progress listener and an error handler back to this ad, applies the shutter and
 * placeholder settings, and then drains the tasks waiting for a player. Every other method reaches
 * the player through getPlayer, so before createView, or when the view is not a
 * BillboardPlayerView, they do nothing. The one exception is appear, which reports a show failure.
 * appear loads the URL and plays it, pause and resume toggle playWhenReady only from the matching
 * ready state, disappear stops playback and release releases the player.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animateViews
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player
import logging.TapsellLogger as SdkLogger
import utils.TaskQueue

class VideoBillboardAd(
    tag: String,
    adId: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    time: TriggerTime?,
    isClosable: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    override val size: MediaSize,
    val url: String,
    val placeholder: Placeholder?,
    val shutterBackgroundColor: Int,
    val keepShutterOnVideoRender: Boolean,
    val keepContentOnPlayerReset: Boolean,
) : AdElement(
    type = ElementType.Video,
    tag = tag,
    adId = adId,
    size = size,
    position = position,
    visibility = visibility,
    appearTime = appearTime,
    disappearTime = time,
    mandatory = isClosable,
    onClick = onClick,
    appearAnimations = appearAnimations,
) {
    /**
     * Tasks queued here run when createView calls drain, after the player and its listeners are in
     * place.
     */
    private val playerStateLock = TaskQueue()

    /**
     * Playback position watchers wait here until the player exists.
     */
    val positionObservers: TaskQueue get() = playerStateLock
    lateinit var lifecycleNotifier: AdStateBinder
    internal lateinit var mutationNotifier: AdActionQueue


    init {
        billboardComponent.setAnimator(this)
        billboardComponent.scaleAdapter.addElement(this)
        // Toggles mute: restores the saved volume if one is kept, otherwise saves the current volume and mutes.
        mutationNotifier.enqueueAction(adId) {
            val player = getPlayer()

            if (player != null) {
                // Example: at volume 0.8 the first toggle saves 0.8 and sets 0, and the next
                // toggle restores 0.8 and clears the saved value. With no player yet, the toggle
                // does nothing.
                if (player.savedVolume != null) {
                    val toSet = player.savedVolume!!
                    player.exoPlayer.volume = toSet
                    player.savedVolume = null
                } else {
                    // If the volume can't be read, 0.5 is saved, so the next toggle unmutes to
                    // half volume.
                    player.savedVolume = if (player.isCommandAvailable(Player.Command.GET_VOLUME)) {
                        player.exoPlayer.volume
                    } else {
                        .5f
                    }
                    player.exoPlayer.volume = 0f
                }
            }
        }
    }

    override fun release() {
        getPlayer()?.releaser?.release()
    }

    override fun applyConstraints(
        context: Context,
        constraintSet: ConstraintSet
    ) {
        (view as? BillboardPlayerView)?.apply {
            // Orientation is read when this is called, so the resize mode follows a rotation only
            // if applyConstraints runs again.
            setResizeMode(if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Any orientation other than landscape, including an undefined one, takes the
                // portrait resize mode.
                size.landscape.resizeMode
            } else {
                size.portrait.resizeMode
            })
        }
    }

    override fun appear(
        context: Context,
        onAppeared: () -> Unit
    ) {
        // onAppeared and the appear animations run whenever a player exists, even if preparing or
        // playing was skipped because a command was unavailable.
        getPlayer()?.let { player ->
            val prepare = Player.Command.PREPARE
            if (!player.isCommandAvailable(prepare)) {
                SdkLogger.instance.error(
                    BILLBOARD_TAG, PLAYER_TAG,
                    "Play method was called with an invalid state; command $prepare not available.",
                    "State" to player.state.name
                )
            } else {
                // The media item is set before prepare so that prepare loads this URL, and play is
                // attempted only after prepare and only if PLAY_PAUSE is available.
                player.exoPlayer.setMediaItem(MediaItem.fromUri(url))
                player.exoPlayer.prepare()
                val playPause = Player.Command.PLAY_PAUSE
                if (!player.isCommandAvailable(playPause)) {
                    SdkLogger.instance.error(
                        BILLBOARD_TAG, PLAYER_TAG,
                        "Play method was called with an invalid state; command $playPause not available.",
                        "State" to player.state.name
                    )
                } else {
                    player.exoPlayer.play()
                }
            }

            onAppeared()
            view?.let { animateViews(it, appearAnimations) }
        } ?: onShowFailure(TapsellException("Player not created on appear call."))
    }

    /**
     * Stops playback but keeps the player, which is freed only by release.
     */
    override fun disappear() {
        getPlayer()?.exoPlayer?.stop()
    }

    override fun pause() {
        getPlayer()?.let { player ->
            val state = player.state
                // Pausing acts only from READY_PLAYING; any other state is logged as a warning and
                // left as it is.
                if (state != Player.State.READY_PLAYING) {
                    SdkLogger.instance.warn(
                        BILLBOARD_TAG, PLAYER_TAG,
                        "Pause method was called with an invalid state",
                        "State" to state.name
                    )
                } else {
                    val playPause = Player.Command.PLAY_PAUSE
                    if (!player.isCommandAvailable(playPause)) {
                        SdkLogger.instance.error(
                            BILLBOARD_TAG, PLAYER_TAG,
                            "Pause method was called with an invalid state; command $playPause not available.",
                            "State" to player.state.name
                        )
                    } else {
                        // Clearing playWhenReady pauses without dropping the current media, so
                        // resume can continue from the same position.
                        player.exoPlayer.playWhenReady = false
                    }
                }
        }
    }

    override fun resume() {
        getPlayer()?.let { player ->
            val state = player.state
            // Mirrors pause: only READY_PAUSED is resumed, and any other state is only logged.
            if (state != Player.State.READY_PAUSED) {
                SdkLogger.instance.warn(
                    BILLBOARD_TAG, PLAYER_TAG,
                    "Resume method was called with an invalid state",
                    "State" to state.name
                )
            } else {
                val playPause = Player.Command.PLAY_PAUSE
                if (!player.isCommandAvailable(playPause)) {
                    SdkLogger.instance.error(
                        BILLBOARD_TAG, PLAYER_TAG,
                        "Resume method was called with an invalid state; command $playPause not available.",
                        "State" to player.state.name
                    )
                } else {
                    player.exoPlayer.playWhenReady = true
                }
            }
        }
    }

    override fun createView(context: Context): View {
        return BillboardPlayerView(context).apply {
            // The fully qualified name selects the SDK's Player wrapper. Of the listener lists,
            // only the last two start non-empty, holding this ad's progress listener and error
            // handler, and doesLoop is set to true.
            player = ir.tapsell.mediation.billboard.utils.media.Player(
                context,
                Player.Listeners(
                    ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(),
                    arrayListOf(ProgressPositionListener(this@VideoBillboardAd)),
                    arrayListOf(PlaybackErrorHandler(this@VideoBillboardAd)),
                ),
                ArrayList(),
                doesLoop = true
            )
            // The shutter and content settings are copied from this ad's constructor values onto
            // the view.
            setKeepContentOnPlayerReset(this@VideoBillboardAd.keepContentOnPlayerReset)
            setKeepShutterOnVideoRender(this@VideoBillboardAd.keepShutterOnVideoRender)
            setShutterBackgroundColor(this@VideoBillboardAd.shutterBackgroundColor)

            placeholder?.let {
                applyPlaceholder(it)
            }

            // Registered so the placeholder stays until the player's onAppeared listeners run;
            // ShowPlayerViewAction then clears it.
            player?.listeners?.onAppeared?.add(ShowPlayerViewAction(this))
            // The drain comes last, so queued tasks see the player with all its listeners
            // attached.
            playerStateLock.drain()
        }
    }

    /**
     * Null before createView has run or when the view is not a BillboardPlayerView.
     */
    fun getPlayer(): Player? {
        return (view as? BillboardPlayerView)?.player
    }
}
