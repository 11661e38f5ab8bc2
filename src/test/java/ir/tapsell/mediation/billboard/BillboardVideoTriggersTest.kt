package ir.tapsell.mediation.billboard

import android.view.View
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.billboard.BillboardTesting.views
import ir.tapsell.mediation.billboard.utils.media.Player
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Elements that appear at a point of the video's playback (start, each quartile, completion) appear
 * when the playing video reaches that point, not before, while the video plays through and repeats.
 */
@RunWith(RobolectricTestRunner::class)
class BillboardVideoTriggersTest {
    /** The playback positions, each with the width in dp of the rectangle that appears there. */
    private val positions = listOf("START" to 11, "QUARTER" to 12, "HALF" to 13, "THREE_QUARTER" to 14, "COMPLETE" to 15)

    @Test
    fun elementsAppearWhenTheVideoReachesTheirPlaybackPositions() {
        val rectangles = positions.map { (position, width) ->
            BillboardTesting.element("Rectangle", position, width, 10)
                .put("backgroundColor", "#FF00FF00")
                .put("appearTime", JSONObject().put("type", "VIDEO_PLAYBACK_RELATIVE").put("videoTag", "video")
                    .put("position", JSONObject().put("type", position)))
        }
        BillboardVideoTesting.serve(4000, rectangles)
        val activity = BillboardVideoTesting.showInterstitial("billboard-video-triggers")
        fun drawn() = views(activity.window.decorView)
        AdNetworkTesting.settle(3000) { drawn().any { it is BillboardPlayerView } }
        val player = (drawn().single { it is BillboardPlayerView } as BillboardPlayerView).player!!
        val density = activity.resources.displayMetrics.density
        fun rectangle(width: Int): View = drawn().single { it.width == Math.round(width * density) && it.height == Math.round(10 * density) }
        // None shows before the video plays.
        if (!player.exoPlayer.isPlaying) positions.forEach { (_, width) -> assertEquals(View.INVISIBLE, rectangle(width).visibility) }

        // The player's position at each of its progress reports (every half second of real time);
        // Robolectric's clock, which the player plays by, moves 100 ms after each report.
        val reports = mutableListOf<Long>()
        player.listeners.progressListeners.add { reports.add(it.position) }
        val firstSeenAt = mutableMapOf<String, Long>()
        var reachedEnd = false
        var step = 0
        while (firstSeenAt.size < positions.size && step++ < 120) {
            val reported = reports.size
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            AdNetworkTesting.settle(3000) { reports.size > reported }
            val position = player.exoPlayer.currentPosition
            positions.forEach { (tag, width) ->
                if (tag !in firstSeenAt && rectangle(width).visibility == View.VISIBLE) firstSeenAt[tag] = position
            }
            if (position >= 3900) reachedEnd = true
            if (!reachedEnd) assertTrue("COMPLETE before the end, at $position", "COMPLETE" !in firstSeenAt)
        }
        println("Seen at $firstSeenAt; reports ${reports.take(50)}")
        // Each quartile's element appears once its point is reached, within a report or two.
        for ((tag, point) in listOf("START" to 0L, "QUARTER" to 1000L, "HALF" to 2000L, "THREE_QUARTER" to 3000L)) {
            val at = firstSeenAt[tag]!!
            assertTrue("$tag seen at $at", at >= point && at <= point + 300)
        }
        // Completion: the video reached its end and started again (it loops).
        assertTrue(reachedEnd)
        assertTrue("COMPLETE seen at ${firstSeenAt["COMPLETE"]}", firstSeenAt["COMPLETE"]!! <= 300)
        assertEquals(Player.State.READY_PLAYING, player.state)
    }
}
