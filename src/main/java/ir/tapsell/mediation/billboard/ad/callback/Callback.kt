/*
 * Models the callbacks an ad can report as a sealed base class holding a tag, a url, a tryCount
 * and two report flags, with one subclass per kind of event. Each subclass passes these five
 * values straight to the base, and only Custom adds a field of its own, a triggerTime.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

/**
 * The constructor parameters are read-only properties shared by every subclass, so code holding
 * any Callback can read them without checking its kind; the Json names match the property names
 * one for one.
 */
sealed class Callback(
    @Json(name = "tag") val tag: String,
    @Json(name = "url") val url: String,
    @Json(name = "tryCount") val tryCount: Int,
    @Json(name = "successReport") val successReport: Boolean,
    @Json(name = "failureReport") val failureReport: Boolean,
) {
    /**
     * With generateAdapter set, Moshi looks up a class named Callback_ImpressionJsonAdapter in
     * this package instead of reflecting over fields, so renaming a subclass breaks that lookup.
     */
    @JsonClass(generateAdapter = true)
    class Impression(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Click(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Closure(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    /**
     * Custom is the only kind with a triggerTime, and its adapter treats that field as required
     * and non-null.
     */
    @JsonClass(generateAdapter = true)
    class Custom(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
        @Json(name = "triggerTime") val triggerTime: TriggerTime
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Failure(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
    ) : Callback(tag, url, tryCount, successReport, failureReport)
}
