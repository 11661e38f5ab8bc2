package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import standin.StandInServer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Serves billboard ads with a video element, and the video itself, and shows them as Android would.
 *
 * The "video" is a WAV of A-law samples: Robolectric has no media codecs, so no renderer takes its
 * one track and ExoPlayer plays it on its own clock, which follows Robolectric's clock. The player
 * then goes READY, advances by the time the test lets pass, and repeats at the end.
 */
object BillboardVideoTesting {
    /** A [millis] long mono 8 kHz A-law WAV (silence). */
    fun wav(millis: Int): ByteArray {
        val samples = 8 * millis
        val wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + samples).put("WAVE".toByteArray())
        // fmt: format 6 (A-law), 1 channel, 8000 Hz, 8000 bytes/s, block 1, 8 bits.
        wav.put("fmt ".toByteArray()).putInt(16).putShort(6).putShort(1).putInt(8000).putInt(8000)
            .putShort(1).putShort(8)
        wav.put("data".toByteArray()).putInt(samples)
        repeat(samples) { wav.put(0xD5.toByte()) }
        return wav.array()
    }

    /**
     * Makes the stand-in answer ad loads with one page of a Video "video" 320x180 and [others],
     * and serve the video as a [videoMillis] long WAV.
     */
    fun serve(videoMillis: Int, others: List<JSONObject>) {
        val base = MediationTesting.server.baseUrl()
        MediationTesting.server.route("POST", "/api/v1/ad/load/single/gzip") { request ->
            val adId = "ad-video-" + JSONObject(request.body).getJSONObject("request").getString("zoneId")
            val video = BillboardTesting.element("Video", "video", 320, 180)
                .put("url", base + "videos/" + adId + ".wav")
                .put("shutterBackgroundColor", "#FF000000")
            StandInServer.Response.ok(BillboardTesting.ad(adId, listOf(video) + others))
        }
        MediationTesting.server.route("GET", "/videos/.*") {
            StandInServer.Response(200, "").apply { data = wav(videoMillis); contentType = "audio/wav" }
        }
    }

    /** Requests and shows an interstitial, and starts its full-screen activity as Android would. */
    fun showInterstitial(requestId: String): FullScreenAdActivity {
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestInterstitialAd(requestId, INTERSTITIAL_ZONE)
        Tapsell.showInterstitialAd(AdNetworkTesting.filled(requestId))
        return BillboardTesting.startedActivity().get()
    }

}
