/*
 * Models a waterfall response as a sealed hierarchy with one subclass per ad format. Each subclass
 * narrows waterfall to its own config list and reports its AdType from a fixed getter. waterfallId
 * is shared through the base constructor. Because the hierarchy is sealed, a when over the
 * subclasses can be exhaustive without an else branch.
 */
package ir.tapsell.mediation.network.model

import app.common.AdType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Subclasses take waterfallId as a plain parameter and pass it here, so the property and its JSON
 * name live only on the base class.
 */
public sealed class WaterfallResponse constructor(
  @Json(name = "waterfallId")
  val waterfallId: String
) {
  /**
   * Declared as List<RawAdNetworkAdConfig> so each subclass can narrow it to its own config type.
   */
  abstract val waterfall: List<RawAdNetworkAdConfig>

  abstract val type: AdType

  @JsonClass(generateAdapter = true)
  public class Banner constructor(
    waterfallId: String,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Banner>
  ) : WaterfallResponse(waterfallId) {
    /**
     * type has a getter and no backing field, so it is neither a constructor parameter nor read
     * from JSON. It always matches the subclass: BANNER for Banner, and so on for the others.
     */
    override val type: AdType
      get() = AdType.BANNER
  }

  @JsonClass(generateAdapter = true)
  public class Interstitial constructor(
    waterfallId: String,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Interstitial>
  ) : WaterfallResponse(waterfallId) {
    override val type: AdType
      get() = AdType.INTERSTITIAL
  }

  @JsonClass(generateAdapter = true)
  public class Rewarded constructor(
    waterfallId: String,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Rewarded>
  ) : WaterfallResponse(waterfallId) {
    override val type: AdType
      get() = AdType.REWARDED
  }

  @JsonClass(generateAdapter = true)
  public class PreRoll constructor(
    waterfallId: String,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.PreRoll>
  ) : WaterfallResponse(waterfallId) {
    override val type: AdType
      get() = AdType.PRE_ROLL
  }

  @JsonClass(generateAdapter = true)
  public class Native constructor(
    waterfallId: String,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Native>
  ) : WaterfallResponse(waterfallId) {
    override val type: AdType
      get() = AdType.NATIVE
  }

  @JsonClass(generateAdapter = true)
  public class AppOpen constructor(
    waterfallId: String,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.AppOpen>
  ) : WaterfallResponse(waterfallId) {
    override val type: AdType
      get() = AdType.APP_OPEN
  }
}
