package ir.tapsell.mediation.network.model

import ir.tapsell.mediation.ServiceFactory
import ir.tapsell.mediation.adnetwork.AdOptions
import u1.h_2
import u1.m_2
import u1.s_2
import u1.v_2
import v1.b_2
import time.Time
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_PreRollJsonAdapter(
    moshi: v_2,
) : h_2<RawAdNetworkAdConfig.PreRoll>() {
    /**
     * The branch numbers in c follow this order, from 0 for adNetwork to 4 for options, so reorder
     * both together.
     */
    private val options: m_2.b_2 = m_2.b_2.a("adNetwork", "zoneId",
        "gapTime", "timeout", "options")

    private val stringAdapter: h_2<String> = ServiceFactory.adapter(moshi, String::class.java,
        "adNetwork", "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")")

    /**
     * One Time adapter serves both gapTime and timeout.
     */
    private val gapTimeAdapter: h_2<Time> = ServiceFactory.adapter(moshi, Time::class.java,
        "gapTime", "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")

    private val nullableAdOptionsAdapter: h_2<AdOptions> =
        ServiceFactory.adapter(moshi, AdOptions::class.java, "options",
            "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")

    /**
     * This is filled on the first read that needs defaulting. Concurrent first reads may each look
     * it up and store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.PreRoll>? = null

    /**
     * Capacity 50 is the exact length: 21 for the prefix, 28 for the type name and 1 for the
     * closing paren.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.PreRoll").append(')') }

    override fun c(reader: m_2): RawAdNetworkAdConfig.PreRoll {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        // Only options has a bit (bit 4, the fifth constructor parameter); the other four fields
        // have none and are required.
        var mask0 = -1
        reader.c()
        while (reader.o()) {
            // A repeated name overwrites the earlier value, and an explicit null for any field
            // throws.
            when (reader.J(this.options)) {
                -1 -> {
                    reader.N()
                    reader.O()
                }
                0 -> adNetwork = stringAdapter.c(reader) ?: throw b_2.w("adNetwork", "adNetwork",
                    reader)
                1 -> zoneId = stringAdapter.c(reader) ?: throw b_2.w("zoneId", "zoneId", reader)
                2 -> gapTime =
                    gapTimeAdapter.c(reader) ?: throw b_2.w("gapTime", "gapTime", reader)
                3 -> timeout = gapTimeAdapter.c(reader) ?: throw b_2.w("timeout", "timeout", reader)
                4 -> {
                    options = nullableAdOptionsAdapter.c(reader)
                        ?: throw b_2.w("options_", "options", reader)
                    // -1 and 0x10.inv() gives 0xffffffef, which is -17.
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.i()
        // A cleared bit means the field was read; otherwise the defaulting constructor fills it in.
        return if (mask0 == 0xffffffef.toInt()) {
            // options is non-null here, because bit 4 is cleared only after a non-null read.
            RawAdNetworkAdConfig.PreRoll(
                adNetwork = adNetwork ?: throw b_2.o("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw b_2.o("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw b_2.o("gapTime", "gapTime", reader),
                timeout = timeout ?: throw b_2.o("timeout", "timeout", reader),
                options = options as AdOptions
            )
        } else {
            // These types must match PreRoll's defaulting constructor: the five fields, the Int
            // mask, then a trailing parameter passed as null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: RawAdNetworkAdConfig.PreRoll::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Time::class.java,
                Time::class.java,
                AdOptions::class.java,
                Int::class.javaPrimitiveType,
                b_2.c
            ).also { constructorRef = it }
            // Required fields are still checked, so a missing one throws before the constructor
            // runs.
            localConstructor.newInstance(
                adNetwork ?: throw b_2.o("adNetwork", "adNetwork", reader),
                zoneId ?: throw b_2.o("zoneId", "zoneId", reader),
                gapTime ?: throw b_2.o("gapTime", "gapTime", reader),
                timeout ?: throw b_2.o("timeout", "timeout", reader),
                options,
                mask0,
                null
            )
        }
    }

    override fun k(
        writer: s_2,
        value_: RawAdNetworkAdConfig.PreRoll?,
    ) {
        // A null value is rejected instead of being written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five fields are written every time, including options, in the same order as the
        // options name list.
        writer.c()
        writer.q("adNetwork")
        stringAdapter.k(writer, value_.adNetwork)
        writer.q("zoneId")
        stringAdapter.k(writer, value_.zoneId)
        writer.q("gapTime")
        gapTimeAdapter.k(writer, value_.gapTime)
        writer.q("timeout")
        gapTimeAdapter.k(writer, value_.timeout)
        writer.q("options")
        nullableAdOptionsAdapter.k(writer, value_.options)
        writer.n()
    }
}
