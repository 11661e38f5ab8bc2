/*
 * Creates the mediation API client and turns raw waterfall configs from the server into typed ad
 * network configs. The API service is built once, at construction, from the configured base URL
 * and the JSON converter. Application params are computed lazily and at most once per instance,
 * and they are exposed only under the conditions checked there. The conversion keeps every entry,
 * marking unrecognised network names as Unknown instead of dropping them.
 */
package ir.tapsell.mediation

import app.device.ApplicationInfo
import ir.tapsell.core.getApiBaseUrl
import ir.tapsell.core.isAppsQueryEnabled
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import app.runtime.SdkConfig
import logging.TapsellLogger as Logger
import app.network.HttpTransport

class WaterfallManager(
    val networkInfoHelper: NetworkTypeDetector,
    val simInfoHelper: TelephonyProvider,
    val applicationInfoHelper: ApplicationInfo,
    tapsellConfig: SdkConfig,
    moshi: MoshiConverter,
    serviceGenerator: HttpTransport,
) {
    /**
     * Built eagerly, so constructing this class needs the transport, config and converter to be
     * usable right away.
     */
    val mediationApi: MediationApi =
        serviceGenerator.createService(
            tapsellConfig.getApiBaseUrl(),
            MediationApi::class.java,
            moshi,
        )

    // The application params are only exposed when the app is not restricted and apps query is enabled
    val lazyParams: Lazy<Map<String, Boolean>?> = lazy {
        // getParams runs on first access even when its result is then discarded. The outcome, map
        // or null, is cached for the life of this instance, so later changes to the restriction or
        // config are not seen. Kotlin's infix `and` evaluates both checks without
        // short-circuiting.
        applicationInfoHelper.getParams().let { value ->
            value.takeIf {
                (!applicationInfoHelper.isRestricted()
                        and tapsellConfig.isAppsQueryEnabled())
            }
        }
    }

    /**
     * Keeps order and size, with each raw entry giving exactly one config, so an empty list gives
     * an empty list.
     */
    fun toAdNetworkConfigs(list: List<RawAdNetworkAdConfig>): List<AdNetworkAdConfig> {
        return list.map {
            // Matches the enum name exactly, case included. A name with no matching entry becomes
            // AdNetwork.Unknown and logs a warning, and the entry is still converted.
            val adNetwork = AdNetwork.values()
                .firstOrNull { adNetwork -> adNetwork.name == it.adNetwork }
                ?: AdNetwork.Unknown.also { _ ->
                    Logger.tapsellLogger.warn(
                        MediationLogTags.mediatorTag,
                        "Unknown adNetwork name was received in waterfall",
                        "Name" to it.adNetwork
                    )
                }

            // Each raw subtype maps to the typed config of the same kind, copying zone id, gap
            // time, timeout and options. Only Native also copies nativeVideoOnly.
            when (it) {
                is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                    adNetwork,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.options
                )

                is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                    adNetwork,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.options
                )

                is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
                    adNetwork,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.options
                )

                is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                    adNetwork,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.nativeVideoOnly,
                    it.options
                )

                is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                    adNetwork,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.options
                )

                is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                    adNetwork,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.options
                )
            }
        }
    }
}
