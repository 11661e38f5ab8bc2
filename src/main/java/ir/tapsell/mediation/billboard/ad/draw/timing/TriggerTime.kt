/*
 * Describes when something is triggered: after a fixed delay, relative to a tagged element
 * appearing, disappearing or being clicked, or at a point in a tagged video's playback. Every
 * variant carries a mutable identifier taken from IdGenerator at construction, which the JSON
 * adapters write as "id" and replace on read when that key is present.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.core.utils.common.Time

sealed class TriggerTime {
    /**
     * Declared in the sealed base rather than in the constructors, so it is outside each data
     * class's equals, hashCode and toString; two variants with equal fields compare equal whatever
     * their identifiers, and copy() runs the base initializer again and gets a fresh id.
     */
    var identifier: String = IdGenerator.instance.generateId()

    @JsonClass(generateAdapter = true)
    data class Exact(
        @Json(name = "delay") val delay: Time = Clock.fromMillis(0)
    ) : TriggerTime()

    @JsonClass(generateAdapter = true)
    data class ElementRelative(
        @Json(name = "elementTag") val elementTag: String,
        @Json(name = "state") val state: ElementState,
        @Json(name = "delay") val delay: Time = Clock.fromMillis(0)
    ) : TriggerTime() {
        enum class ElementState{APPEAR, DISAPPEAR, CLICK}
    }

    @JsonClass(generateAdapter = true)
    data class VideoRelative(
        @Json(name = "videoTag") val videoTag: String,
        @Json(name = "position") val position: PlaybackPosition
    ) : TriggerTime() {
        /**
         * Start and Complete take an optional delay that defaults to zero milliseconds, while the
         * three quartile points are singletons without state.
         */
        sealed class PlaybackPosition {
            @JsonClass(generateAdapter = true)
            data class Start(
                @Json(name = "delay") val delay: Time = Clock.fromMillis(0)
            ): PlaybackPosition()

            object FirstQuartile: PlaybackPosition()

            object Midpoint: PlaybackPosition()

            object ThirdQuartile: PlaybackPosition()

            @JsonClass(generateAdapter = true)
            data class Complete(
                @Json(name = "delay") val delay: Time = Clock.fromMillis(0)
            ): PlaybackPosition()
        }
    }
}
