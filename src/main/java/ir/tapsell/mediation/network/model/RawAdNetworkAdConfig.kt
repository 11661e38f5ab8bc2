/*
 * Describes one ad network's placement settings read from JSON: the sealed base holds the network
 * name, zone id, gap time and timeout, and each ad format subclass adds an options value with its
 * own default. Moshi code generation builds one adapter per subclass, and a JSON object that omits
 * options gets that subclass's default.
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.adnetwork.AdOptions
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class RawAdNetworkAdConfig(
  @Json(name = "adNetwork")
  val adNetwork: String,

  @Json(name = "zoneId")
  val zoneId: String,

  @Json(name = "gapTime")
  val gapTime: Time,

  @Json(name = "timeout")
  val timeout: Time
) {
  /**
   * Abstract so each subclass can override it with a constructor parameter whose default differs
   * per format; Native narrows the type to AdOptions.Native.
   */
  @Json(name = "options")
  abstract val options: AdOptions

  @JsonClass(generateAdapter = true)
  class Interstitial(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Interstitial,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @JsonClass(generateAdapter = true)
  class Rewarded(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Rewarded,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @JsonClass(generateAdapter = true)
  class Banner(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Banner,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @JsonClass(generateAdapter = true)
  class PreRoll(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.PreRoll,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @JsonClass(generateAdapter = true)
  class AppOpen(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.AppOpen,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  /**
   * The only subclass with an extra field; nativeVideoOnly and the options argument each default
   * to false on their own, so JSON may set one without the other.
   */
  @JsonClass(generateAdapter = true)
  class Native(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,

    @Json(name = "nativeVideoOnly")
    val nativeVideoOnly: Boolean = false,

    override val options: AdOptions.Native = AdOptions.Native(
      false
    ),
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
