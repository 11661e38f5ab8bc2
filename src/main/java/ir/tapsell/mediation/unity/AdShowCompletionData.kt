/*
 * Pairs an ad id with its completion state for Moshi JSON conversion.
 */
package ir.tapsell.mediation.unity

import app.completion.CompletionState
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdShowCompletionData(val adId: String, val completionState: CompletionState)
