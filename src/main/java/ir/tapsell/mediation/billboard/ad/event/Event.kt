/*
 * Models the events a billboard ad reports, namely impressions, clicks, closures and failures,
 * each carrying an ad id, a time and an event id. When callers or the JSON adapters leave out time
 * or id, the current clock time and a freshly generated id fill them.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.core.utils.common.Time

sealed class Event(
    @Json(name = "suggestionId")
    val adId: String,
    val time: Time,
    val id: String,
) {
    @JsonClass(generateAdapter = true)
    class Impression(
        adId: String,
        time: Time = Clock.now(),
        id: String = IdGenerator.generate(),
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Click(
        adId: String,
        time: Time = Clock.now(),
        id: String = IdGenerator.generate(),
        val elementTag: String,
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Closure(
        adId: String,
        time: Time = Clock.now(),
        id: String = IdGenerator.generate(),
        val completionState: List<Boolean>,
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Failure(
        adId: String,
        time: Time = Clock.now(),
        id: String = IdGenerator.generate(),
        val message: String,
    ) : Event(adId, time, id)

    /**
     * Equality and hashing use only id, so an Impression and a Click that share one id count as
     * equal, and a set keeps only the first of them.
     */
    final override fun equals(other: Any?): Boolean = other is Event && id == other.id
    final override fun hashCode(): Int = id.hashCode()
}
