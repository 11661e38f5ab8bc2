/*
 * Second header whose type and content type default to event and application/json.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Header2Model(
    val type: String = "event",
    @Json(name = "content_type")
    val contentType: String = "application/json"
)
