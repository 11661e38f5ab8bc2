/*
 * Converts a Rewarded ad config to and from a JSON object with the keys adNetwork, zoneId,
 * gapTime, timeout and options. fromJson dispatches each key by its index in the options table to
 * a delegate adapter. Bit 4 of mask0 records whether options appeared, and after the loop that
 * mask chooses between the primary constructor and a reflective defaulting constructor kept in
 * constructorRef. toJson emits the five keys in the same order.
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.mediation.ServiceFactory
import ir.tapsell.mediation.adnetwork.AdOptions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_RewardedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RawAdNetworkAdConfig.Rewarded>() {
    /**
     * Positions 0 to 4 here are the branch values used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
        "gapTime", "timeout", "options")

    private val stringAdapter: JsonAdapter<String> = ServiceFactory.createService(moshi, String::class.java,
        "adNetwork", "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")")

    /**
     * Also used for timeout, which shares the Time type.
     */
    private val gapTimeAdapter: JsonAdapter<Time> = ServiceFactory.createService(moshi, Time::class.java,
        "gapTime", "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")

    private val nullableAdOptionsAdapter: JsonAdapter<AdOptions> =
        ServiceFactory.createService(moshi, AdOptions::class.java, "options",
            "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")

    /**
     * Holds the reflective constructor after the first lookup; concurrent first calls may each
     * look it up, with equivalent results.
     */
    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.Rewarded>? = null

    /**
     * 21 characters of prefix and open paren, 29 for the type name and 1 closing paren make
     * exactly 51.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Rewarded").append(')') }

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Rewarded {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        // -1 means every field still needs its default; only the options bit is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Explicit JSON nulls fail immediately; missing keys are reported only after the
                // object ends.
                0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork", "adNetwork",
                    reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime =
                    gapTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = gapTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                4 -> {
                    // A null result is rejected even here, so a JSON null for options throws
                    // instead of falling back to the default.
                    options = nullableAdOptionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)
                    // -1 with 0x10 cleared is 0xffffffef (-17), the value tested below.
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // A cleared bit means the field was read; otherwise the defaulting constructor fills it in.
        return if (mask0 == 0xffffffef.toInt()) {
            // All values are present, so no reflection is needed; the cast is sound because branch
            // 4 never stores null.
            RawAdNetworkAdConfig.Rewarded(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options as AdOptions
            )
        } else {
            // Resolves the synthetic constructor whose extra Int carries the mask and whose final
            // marker parameter distinguishes it from the primary one.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: RawAdNetworkAdConfig.Rewarded::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Time::class.java,
                Time::class.java,
                AdOptions::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Required keys are checked in argument order, so the first one absent is named in the
            // error; the null options is replaced using the mask.
            localConstructor.newInstance(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RawAdNetworkAdConfig.Rewarded?,
    ) {
        // Writing null needs a nullSafe() wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order follows the options table, and the Time adapter writes both gapTime
        // and timeout.
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        gapTimeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        gapTimeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        nullableAdOptionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
