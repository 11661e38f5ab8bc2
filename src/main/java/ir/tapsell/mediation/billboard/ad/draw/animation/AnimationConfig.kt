/*
 * Holds the timing settings that every Animation carries; all four are constructor parameters
 * without defaults.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.AnimationInterpolator
import ir.tapsell.mediation.billboard.RepeatMode
import ir.tapsell.core.utils.common.Time

@JsonClass(generateAdapter = true)
data class AnimationConfig(
  val duration: Time,
  val repeatCount: Int,
  val repeatMode: RepeatMode,
  val interpolator: AnimationInterpolator
)
