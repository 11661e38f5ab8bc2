package ir.tapsell.mediation.billboard

import android.view.View
import android.widget.ImageView
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.billboard.BillboardTesting.views
import ir.tapsell.mediation.billboard.utils.media.Player
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/**
 * A click on an icon whose click is the MUTE action mutes the page's video and swaps the icon to the
 * speaker-off one; the next click gives the player back the volume it had and the speaker-on icon.
 */
@RunWith(RobolectricTestRunner::class)
class BillboardVideoMuteTest {
    @Test
    fun theMuteIconTogglesTheVideosVolumeAndItsOwnIcon() {
        val icon = BillboardTesting.element("Icon", "mute", 32, 32)
            .put("onClick", JSONObject().put("type", "INTERNAL").put("action", "MUTE"))
            .put("name", "ic_speaker_on")
            .put("secondaryName", "ic_speaker_off")
            .put("color", "#FFFFFFFF")
        BillboardVideoTesting.serve(4000, listOf(icon))
        val activity = BillboardVideoTesting.showInterstitial("billboard-mute")
        fun drawn() = views(activity.window.decorView)
        AdNetworkTesting.settle(3000) { drawn().any { it is BillboardPlayerView } }
        val player = (drawn().single { it is BillboardPlayerView } as BillboardPlayerView).player!!
        AdNetworkTesting.settle(3000) { player.state == Player.State.READY_PLAYING }
        assertEquals(Player.State.READY_PLAYING, player.state)
        fun iconOf(view: View) = Shadows.shadowOf((view as ImageView).drawable).createdFromResId
        val speaker = drawn().single { it is ImageView && iconOf(it) == R.drawable._tpsl_ic_speaker_on }
        // A volume of the player's own 0-1 scale that is not its default.
        player.exoPlayer.volume = 0.4f

        assertTrue(speaker.performClick())
        AdNetworkTesting.settle(200)
        assertEquals(0f, player.exoPlayer.volume)
        assertEquals(R.drawable._tpsl_ic_speaker_off, iconOf(speaker))

        assertTrue(speaker.performClick())
        AdNetworkTesting.settle(200)
        assertEquals(0.4f, player.exoPlayer.volume)
        assertEquals(R.drawable._tpsl_ic_speaker_on, iconOf(speaker))

        assertTrue(speaker.performClick())
        AdNetworkTesting.settle(200)
        assertEquals(0f, player.exoPlayer.volume)
        assertEquals(R.drawable._tpsl_ic_speaker_off, iconOf(speaker))
        assertEquals(Player.State.READY_PLAYING, player.state)
    }
}
