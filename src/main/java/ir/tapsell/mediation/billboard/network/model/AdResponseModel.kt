/*
 * Holds a parsed ad response: a suggestion id, pages, a reward page list and optional callbacks.
 * Each page carries its elements, background, timing and an optional pause layout. An omitted
 * completeTime becomes an exact trigger time, and absent pauseLayout or callbacks become null.
 */
package ir.tapsell.mediation.billboard.network.model

import color.Color
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

@JsonClass(generateAdapter = true)
data class AdResponseModel(
    @Json(name = "suggestionId")
    val id: String,
    val pages: List<PageModel>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>? = null
) {
    @JsonClass(generateAdapter = true)
    data class PageModel(
        val tag: String,
        val elements: List<ElementModel>,
        val backgroundColor: Color,
        val dismissTime: TriggerTime?,
        val completeTime: TriggerTime = TriggerTime.Exact(),
        val pauseLayout: PauseLayout? = null,
    ) {
        @JsonClass(generateAdapter = true)
        data class PauseLayout(
            val appearTime: List<TriggerTime>,
            val dismissTime: List<TriggerTime>,
            val windowDimLevel: Float,
            val elements: List<ElementModel>
        )
    }
}
