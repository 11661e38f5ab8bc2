package ir.tapsell.mediation.billboard.utils.media

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.billboard.BillboardTags
import ir.tapsell.mediation.billboard.OneArgAction
import ir.tapsell.mediation.billboard.ZeroArgAction
import logging.TapsellLogger
import java.util.concurrent.atomic.AtomicInteger
import androidx.media3.common.Player as Media3Player

/**
 * The billboard's video player: a Media3 [ExoPlayer] that tells its [listeners] about the first
 * rendered frame, video size changes, the quartiles, completion, progress and errors, and runs each
 * of its [positionTriggers] once when playback reaches the trigger's time. While it plays, its
 * progress is polled every [PROGRESS_INTERVAL]. With [doesLoop] the video repeats; completion and
 * the quartiles are told only for the first run.
 *
 * It must be created and used on the main thread, which becomes the player's application looper.
 */
class Player(
    context: Context,
    val listeners: Listeners,
    val positionTriggers: MutableList<PositionTrigger>,
    doesLoop: Boolean
) {
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context).build()

    /**
     * The volume kept while muted; null while not muted.
     */
    var savedVolume: Float? = null

    val pauser = Pauser()
    val releaser = Releaser()

    private val progressTaskId = "player-${playerCount.incrementAndGet()}"
    private var released = false
    private var passedQuartiles = 0
    private var completed = false

    val state: State
        get() = when {
            released -> State.RELEASED
            exoPlayer.playbackState == Media3Player.STATE_BUFFERING -> State.BUFFERING
            exoPlayer.playbackState == Media3Player.STATE_ENDED -> State.ENDED
            exoPlayer.playbackState != Media3Player.STATE_READY -> State.IDLE
            exoPlayer.playWhenReady -> State.READY_PLAYING
            else -> State.READY_PAUSED
        }

    private val exoListener = object : Media3Player.Listener {
        override fun onRenderedFirstFrame() {
            listeners.onAppeared.toList().forEach { it() }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            listeners.videoSizeListeners.toList().forEach { it(videoSize) }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Media3Player.STATE_ENDED) onCompleted()
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // A looping video starts over instead of ending.
            if (reason == Media3Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) onCompleted()
        }

        override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
            TapsellLogger.error(BillboardTags.BILLBOARD_TAG, BillboardTags.PLAYER_TAG, "Video playback failed.", error)
            val exception = PlaybackException("Video playback failed: ${error.errorCodeName}", error)
            listeners.errorListeners.toList().forEach { it(exception) }
        }
    }

    init {
        exoPlayer.repeatMode = if (doesLoop) Media3Player.REPEAT_MODE_ONE else Media3Player.REPEAT_MODE_OFF
        exoPlayer.addListener(exoListener)
        progressScheduler.schedule(
            progressTaskId, PROGRESS_INTERVAL, exoPlayer,
            Listeners(
                ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(),
                arrayListOf({ onCompleted() }),
                arrayListOf({ progress: PlaybackProgress -> onProgress(progress) }),
                ArrayList()
            )
        )
    }

    fun isCommandAvailable(command: Command): Boolean = !released && exoPlayer.isCommandAvailable(command.media3Command)

    private fun onProgress(progress: PlaybackProgress) {
        while (passedQuartiles < 3 && progress.position * 4 >= progress.duration * (passedQuartiles + 1)) {
            passedQuartiles++
            when (passedQuartiles) {
                1 -> listeners.firstQuartileListeners
                2 -> listeners.midpointListeners
                else -> listeners.thirdQuartileListeners
            }.toList().forEach { it() }
        }
        // Triggers are kept sorted by time, so the due ones are at the front.
        while (positionTriggers.isNotEmpty() && positionTriggers[0].time.toMillis() <= progress.position) {
            positionTriggers.removeAt(0).callback()
        }
        listeners.progressListeners.toList().forEach { it(progress) }
    }

    private fun onCompleted() {
        if (completed) return
        completed = true
        listeners.completionListeners.toList().forEach { it() }
    }

    /**
     * Pauses playback, keeping the prepared media and the position.
     */
    inner class Pauser {
        fun pause() {
            if (isCommandAvailable(Command.PLAY_PAUSE)) exoPlayer.pause()
        }
    }

    /**
     * Stops the progress polling and releases the player; it is not used again.
     */
    inner class Releaser {
        fun release() {
            if (released) return
            released = true
            progressScheduler.cancel(progressTaskId)
            exoPlayer.removeListener(exoListener)
            exoPlayer.release()
        }
    }

    /**
     * The lists the player tells its events to; each may be added to while the player lives.
     */
    class Listeners(
        val onAppeared: MutableList<ZeroArgAction>,
        val videoSizeListeners: MutableList<OneArgAction<VideoSize>>,
        val firstQuartileListeners: MutableList<ZeroArgAction>,
        val midpointListeners: MutableList<ZeroArgAction>,
        val thirdQuartileListeners: MutableList<ZeroArgAction>,
        val completionListeners: MutableList<ZeroArgAction>,
        val progressListeners: MutableList<OneArgAction<PlaybackProgress>>,
        val errorListeners: MutableList<OneArgAction<PlaybackException>>,
    )

    /**
     * Runs [callback] once, when playback reaches [time].
     */
    class PositionTrigger(val time: Time, val callback: () -> Unit)

    /**
     * Position and duration of the playing video, in milliseconds.
     */
    data class PlaybackProgress(val position: Long, val duration: Long)

    class PlaybackException(message: String, cause: Throwable) : TapsellException(message, cause)

    enum class State {
        IDLE, BUFFERING, READY_PLAYING, READY_PAUSED, ENDED, RELEASED
    }

    enum class Command(val media3Command: Int) {
        PREPARE(Media3Player.COMMAND_PREPARE),
        PLAY_PAUSE(Media3Player.COMMAND_PLAY_PAUSE),
        GET_VOLUME(Media3Player.COMMAND_GET_VOLUME),
        SET_VIDEO_SURFACE(Media3Player.COMMAND_SET_VIDEO_SURFACE),
        GET_TRACKS(Media3Player.COMMAND_GET_TRACKS),
    }

    companion object {
        private val PROGRESS_INTERVAL = Clock.millis(500)
        private val progressScheduler = ProgressScheduler()
        private val playerCount = AtomicInteger()

        /**
         * Adds [trigger] to [triggers], keeping them sorted by time (equal times in the order added).
         */
        fun addPositionTrigger(triggers: MutableList<PositionTrigger>, trigger: PositionTrigger) {
            val index = triggers.indexOfFirst { it.time > trigger.time }
            if (index < 0) triggers.add(trigger) else triggers.add(index, trigger)
        }
    }
}
