package ir.tapsell.mediation

import ir.tapsell.core.moshi.TypeAdapterFactory
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.Report.Impression
import com.squareup.moshi.Moshi as JsonConverter

/**
 * Registers discriminator-based adapters for the sealed model types. AdOptions, AdNetworkAdConfig
 * and RawAdNetworkAdConfig read "jsonType", WaterfallResponse reads "adType", Impression reads
 * "state" and Report reads "type". Only AdOptions has a default, AdOptions.Empty, for a label it
 * does not list. A new subtype needs its label added here to be mapped.
 */
internal val JsonTypeRegistrar: JsonConverter.Builder.() -> Unit = {

    add(TypeAdapterFactory.of(AdOptions::class.java, "jsonType")
        .withObjectSubtype(AdOptions.Rewarded, "REWARDED")
        .withObjectSubtype(AdOptions.Interstitial, "INTERSTITIAL")
        .withObjectSubtype(AdOptions.AppOpen, "APP_OPEN")
        .withObjectSubtype(AdOptions.Banner, "BANNER")
        .withSubtype(AdOptions.Native::class.java, "NATIVE")
        .withObjectSubtype(AdOptions.PreRoll, "PRE_ROLL")
        .withDefaultValue(AdOptions.Empty)
    )


    add(TypeAdapterFactory.of(AdNetworkAdConfig::class.java, "jsonType")
        .withSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
        .withSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
        .withSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
        .withSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
        .withSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
        .withSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
    )



    add(TypeAdapterFactory.of(RawAdNetworkAdConfig::class.java, "jsonType")
        .withSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
        .withSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
        .withSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
        .withSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
        .withSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
        .withSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
    )


    add(TypeAdapterFactory.of(WaterfallResponse::class.java, "adType")
        .withSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
        .withSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
        .withSubtype(WaterfallResponse.AppOpen::class.java, "APP_OPEN")
        .withSubtype(WaterfallResponse.Banner::class.java, "BANNER")
        .withSubtype(WaterfallResponse.Native::class.java, "NATIVE")
        .withSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
    )


    add(
        TypeAdapterFactory.of(Impression::class.java, "state")
            .withSubtype(Impression.Initial::class.java, "INITIAL")
            .withSubtype(Impression.Verified::class.java, "VERIFIED")
            .withSubtype(Impression.Failed::class.java, "FAILED")
            .withSubtype(Impression.Closed::class.java, "CLOSED")
            .withSubtype(Impression.Clicked::class.java, "CLICKED")
            .withSubtype(Impression.Rewarded::class.java, "REWARDED")
    )


    add(
        TypeAdapterFactory.of(Report::class.java, "type")
            .withSubtype(Report.Fill::class.java, "FILL")
            .withSubtype(Report.Refill::class.java, "REFILL")
            .withSubtype(Report.Impression::class.java, "IMPRESSION")
            .withSubtype(Report.Revenue::class.java, "REVENUE")
    )

}
