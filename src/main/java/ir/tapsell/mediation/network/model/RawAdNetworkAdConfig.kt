package ir.tapsell.mediation.network.model

import time.Time
import ir.tapsell.mediation.adnetwork.AdOptions
import u1.g_2
import u1.i_2

/**
 * Shared fields of every ad-network config. Subclasses differ only in the options type and the
 * value used when options is absent.
 */
sealed class RawAdNetworkAdConfig(
  @g_2(name = "adNetwork")
  val adNetwork: String,

  @g_2(name = "zoneId")
  val zoneId: String,

  @g_2(name = "gapTime")
  val gapTime: Time,

  @g_2(name = "timeout")
  val timeout: Time
) {
  /**
   * Every subclass gives this a default, so a config missing the options key still carries a
   * non-null value.
   */
  @g_2(name = "options")
  abstract val options: AdOptions

  @i_2(generateAdapter = true)
  class Interstitial(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Fullscreen,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @i_2(generateAdapter = true)
  class Rewarded(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Disabled,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @i_2(generateAdapter = true)
  class Banner(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.BannerOptions,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @i_2(generateAdapter = true)
  class PreRoll(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Video,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @i_2(generateAdapter = true)
  class AppOpen(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Banner,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  /**
   * Native adds nativeVideoOnly, which defaults to false, and narrows options to AdOptions.Native.
   */
  @i_2(generateAdapter = true)
  class Native(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,

    @g_2(name = "nativeVideoOnly")
    val nativeVideoOnly: Boolean = false,

    override val options: AdOptions.Native = AdOptions.Native(
      false
    ),
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
