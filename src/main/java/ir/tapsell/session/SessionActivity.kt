/*
 * Records one named activity within a session, with its current and original start times and an
 * accumulated duration; startTime and duration are var, unlike the other fields.
 */
package ir.tapsell.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.core.utils.common.Time

@JsonClass(generateAdapter = true)
data class SessionActivity(
        @Json(name = "name") val name: String,
        @Json(name = "startTime") var startTime: Time,
        @Json(name = "originalStartTime") val originalStartTime: Time,
        @Json(name = "duration") var duration: Long
) {
    /**
     * Leaves startTime out of the printed form.
     */
    override fun toString(): String {
        return "SessionActivity(name='$name', originalStartTime='$originalStartTime', duration=$duration)"
    }
}
