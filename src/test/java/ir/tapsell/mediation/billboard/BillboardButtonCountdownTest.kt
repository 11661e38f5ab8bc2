package ir.tapsell.mediation.billboard

import android.widget.Button
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.billboard.BillboardTesting.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A Button whose text holds %s shows the video's remaining whole seconds in its place, written
 * with the fa locale's digits, counting down as the video plays.
 */
@RunWith(RobolectricTestRunner::class)
class BillboardButtonCountdownTest {
    @Test
    fun aButtonCountsDownTheVideosRemainingSeconds() {
        val button = BillboardTesting.element("Button", "skip", 200, 48)
            .put("text", "Skip in %s s").put("textColor", "#FFFFFFFF").put("backgroundColor", "#FF000000")
        BillboardVideoTesting.serve(4000, listOf(button))
        val activity = BillboardVideoTesting.showInterstitial("billboard-button-countdown")
        fun drawn() = views(activity.window.decorView)
        AdNetworkTesting.settle(3000) { drawn().any { it is BillboardPlayerView } }
        val player = (drawn().single { it is BillboardPlayerView } as BillboardPlayerView).player!!
        val skip = drawn().single { it is Button } as Button
        // What the code shows for n remaining seconds: the fa locale's digits.
        fun shown(seconds: Int) = "Skip in " + String.format(Locale("fa"), "%d", seconds) + " s"

        // The player's position and the button's text at each of the player's progress reports.
        val reports = mutableListOf<Long>()
        player.listeners.progressListeners.add { reports.add(it.position) }
        val seen = mutableListOf<Pair<Long, String>>()
        var step = 0
        while (player.exoPlayer.currentPosition < 3500 && step++ < 60) {
            val reported = reports.size
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            AdNetworkTesting.settle(3000) { reports.size > reported }
            ShadowLooper.idleMainLooper()
            seen.add(reports.last() to skip.text.toString())
        }
        println("Seen ${seen}")
        // After each report, the button shows the seconds left of the 4 s video at that position.
        seen.forEach { (position, text) -> assertEquals("at $position", shown(((4000 - position) / 1000).toInt()), text) }
        // It counted down through 3, 2 and 1 as the video played.
        val texts = seen.map { it.second }.distinct()
        assertTrue("texts $texts", texts.containsAll(listOf(shown(3), shown(2), shown(1))))
        assertTrue("texts $texts", texts.indexOf(shown(3)) < texts.indexOf(shown(2)) && texts.indexOf(shown(2)) < texts.indexOf(shown(1)))
    }
}
