package ir.tapsell.mediation

import common.TypeAdapterFactory
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.Report.Impression
import json.JsonConverter

/**
 * Registers discriminator-based adapters for the sealed model types. AdOptions, AdNetworkAdConfig
 * and RawAdNetworkAdConfig read "jsonType", WaterfallResponse reads "adType", Impression reads
 * "state" and Report reads "type". Only AdOptions has a default, AdOptions.Empty, for a label it
 * does not list; WaterfallResponse lists no APP_OPEN label. A new subtype needs its label added
 * here to be mapped.
 */
internal val JsonTypeRegistrar: JsonConverter.Builder.() -> Unit = {

    add(TypeAdapterFactory.builder.of(AdOptions::class.java, "jsonType")
        .subtype(AdOptions.Disabled, "REWARDED")
        .subtype(AdOptions.Fullscreen, "INTERSTITIAL")
        .subtype(AdOptions.Banner, "APP_OPEN")
        .subtype(AdOptions.Interstitial, "BANNER")
        .subtypeClass(AdOptions.Native::class.java, "NATIVE")
        .subtype(AdOptions.Video, "PRE_ROLL")
        .defaultValue(AdOptions.Empty)
    )


    add(TypeAdapterFactory.builder.of(AdNetworkAdConfig::class.java, "jsonType")
        .subtypeClass(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
        .subtypeClass(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
        .subtypeClass(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
        .subtypeClass(AdNetworkAdConfig.Banner::class.java, "BANNER")
        .subtypeClass(AdNetworkAdConfig.Native::class.java, "NATIVE")
        .subtypeClass(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
    )



    add(TypeAdapterFactory.builder.of(RawAdNetworkAdConfig::class.java, "jsonType")
        .subtypeClass(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
        .subtypeClass(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
        .subtypeClass(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
        .subtypeClass(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
        .subtypeClass(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
        .subtypeClass(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
    )


    add(TypeAdapterFactory.builder.of(WaterfallResponse::class.java, "adType")
        .subtypeClass(WaterfallResponse.Rewarded::class.java, "REWARDED")
        .subtypeClass(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
        .subtypeClass(WaterfallResponse.Banner::class.java, "BANNER")
        .subtypeClass(WaterfallResponse.Native::class.java, "NATIVE")
        .subtypeClass(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
    )


    add(
        TypeAdapterFactory.builder.of(Impression::class.java, "state")
            .subtypeClass(Impression.Initial::class.java, "INITIAL")
            .subtypeClass(Impression.Verified::class.java, "VERIFIED")
            .subtypeClass(Impression.Failed::class.java, "FAILED")
            .subtypeClass(Impression.Closed::class.java, "CLOSED")
            .subtypeClass(Impression.Clicked::class.java, "CLICKED")
            .subtypeClass(Impression.Rewarded::class.java, "REWARDED")
    )


    add(
        TypeAdapterFactory.builder.of(Report::class.java, "type")
            .subtypeClass(Report.Fill::class.java, "FILL")
            .subtypeClass(Report.Refill::class.java, "REFILL")
            .subtypeClass(Report.Impression::class.java, "IMPRESSION")
            .subtypeClass(Report.Revenue::class.java, "REVENUE")
    )

}
