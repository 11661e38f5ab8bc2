/*
 * Shows billboard video: a SurfaceView sits at the bottom of an aspect-ratio frame, and a shutter
 * view sits above it. Assigning player moves the surface and two listeners from the old player to
 * the new one. One listener resizes the frame when the video size changes. The other hides the
 * shutter when video appears, or brings the content above the shutter instead. The shutter is
 * shown when the player has tracks but none of them is video, unless content is kept on reset.
 * Players must be set on the main thread and must run on the main looper.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout
import ir.tapsell.mediation.billboard.utils.media.Player

class BillboardPlayerView(context: Context) : FrameLayout(context) {
    private val videoSizeAction = VideoSizeAction()
    private val shutterAction = ShutterAction()
    /**
     * When true, the first video frame brings the content frame to the front instead of hiding the
     * shutter.
     */
    private var keepShutterOnVideoRender = false
    private val surfaceView: SurfaceView
    private val contentFrame: AspectRatioFrameLayout
    private val shutter: View
    /**
     * When true, a player without a selected video track leaves the shutter as it is.
     */
    private var keepContentOnPlayerReset = false

    var player: Player? = null
        set(value) {
            // checkState throws IllegalStateException when called off the main thread, and
            // checkArgument throws IllegalArgumentException for a player on another looper.
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
            Assertions.checkArgument(
                value == null || value.exoPlayer.applicationLooper == Looper.getMainLooper()
            )
            // Returning here when the same player is set again keeps the listeners from being
            // added a second time.
            if (field === value) return
            // The old player is detached first, so it stops drawing to this surface and stops
            // calling these actions.
            field?.apply {
                listeners.onAppeared.remove(shutterAction)
                listeners.videoSizeListeners.remove(videoSizeAction)
                if (isCommandAvailable(Player.Command.SET_VIDEO_SURFACE)) {
                    exoPlayer.clearVideoSurfaceView(surfaceView)
                }
            }
            field = value
            value?.apply {
                // This case covers tracks that are known and not empty but contain no video, such
                // as audio only. The shutter then covers the empty surface.
                if (isCommandAvailable(Player.Command.GET_TRACKS) &&
                    !exoPlayer.currentTracks.isEmpty() &&
                    !keepContentOnPlayerReset &&
                    !exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO)
                )
                    shutter.visibility = View.VISIBLE
            }
            if (value != null) {
                if (value.isCommandAvailable(Player.Command.SET_VIDEO_SURFACE)) {
                    value.exoPlayer.setVideoSurfaceView(surfaceView)
                    (field?.exoPlayer?.videoSize ?: VideoSize.UNKNOWN).run {
                        val widthHeightRatio = if (height == 0 || width == 0) 0f else
                            width * pixelWidthHeightRatio / height
                        contentFrame.aspectRatio = widthHeightRatio
                    }
                }
                with(value.listeners) {
                    onAppeared.add(shutterAction)
                    videoSizeListeners.add(videoSizeAction)
                }
            }
        }

    init {
        surfaceView = SurfaceView(context).apply {
            setOnClickListener { onSurfaceClick(it) }
            // setOnClickListener makes a view clickable, so clickable has to be turned off again
            // after it.
            setClickable(false)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        }

        // The inflated layout must contain the content frame and shutter ids; otherwise the !!
        // below throws.
        LayoutInflater.from(context).inflate(R.layout.player_view, this)
        // Child views get focus before this container does.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        isClickable = true

        contentFrame = findViewById<AspectRatioFrameLayout>(R.id.billboard_player_content_frame)!!.apply {
            resizeMode = SizeMode.FIT
            // Index 0 places the surface beneath the frame's other children.
            addView(surfaceView, 0)
        }

        shutter = findViewById<View>(R.id.billboard_player_shutter)!!
    }

    private fun onSurfaceClick(view: View?) {
        // Clicks on the video surface are ignored.
    }

    fun setAspectRatioListener(listener: AspectRatioFrameLayout.AspectRatioListener) {
        contentFrame.setAspectRatioListener(listener)
    }

    fun setResizeMode(mode: SizeMode) {
        contentFrame.resizeMode = mode
    }

    fun setShutterBackgroundColor(color: Int) {
        shutter.setBackgroundColor(color)
    }

    /**
     * When the flag changes, the same shutter rule as in the player setter is applied. Turning the
     * flag on never hides a shutter that is already shown.
     */
    fun setKeepContentOnPlayerReset(keepContentOnPlayerReset: Boolean) {
        if (this.keepContentOnPlayerReset != keepContentOnPlayerReset) {
            this.keepContentOnPlayerReset = keepContentOnPlayerReset
            player?.apply {
                if (isCommandAvailable(Player.Command.GET_TRACKS) &&
                    !exoPlayer.currentTracks.isEmpty() &&
                    !keepContentOnPlayerReset &&
                    !exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO)
                )
                    shutter.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The flag is only read at the next appearance event and does not change the shutter now.
     */
    fun setKeepShutterOnVideoRender(keepShutterOnVideoRender: Boolean) {
        this.keepShutterOnVideoRender = keepShutterOnVideoRender
    }

    /**
     * Registered on the player's onAppeared listeners while that player is attached.
     */
    private inner class ShutterAction : ZeroArgAction {
        override fun invoke() {
            if (keepShutterOnVideoRender)
                contentFrame.bringToFront()
            else
                shutter.visibility = View.INVISIBLE
        }
    }

    /**
     * Uses the same zero guard as the setter. With no player the size falls back to UNKNOWN, which
     * is 0×0 and gives a ratio of 0.
     */
    private inner class VideoSizeAction : OneArgAction<VideoSize> {
        // The aspect ratio is taken from the player's current video size.
        override fun invoke(newSize: VideoSize) {
            val videoSize = player?.exoPlayer?.videoSize ?: VideoSize.UNKNOWN
            val widthHeightRatio = if (videoSize.height == 0 || videoSize.width == 0) 0f else
                videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
            contentFrame.aspectRatio = widthHeightRatio
        }
    }
}
