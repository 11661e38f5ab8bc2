package ir.tapsell.mediation.billboard.ad.event

import common.Time
import ir.tapsell.mediation.billboard.ad.event.Event.Impression
import u1.h_2
import u1.m_2
import u1.s_2
import u1.v_2
import v1.b_2
import java.lang.reflect.Constructor

/**
 * Maps Impression to JSON, storing adId under "suggestionId"; time and id may be absent and then
 * take the constructor defaults.
 */
class Event_ImpressionJsonAdapter(moshi: v_2) : h_2<Impression>() {
    private val options: m_2.b_2 = m_2.b_2.a("suggestionId", "time", "id")

    private val stringAdapter: h_2<String> =
            moshi.adapter(String::class.java, emptySet(), "adId")

    private val timeAdapter: h_2<Time> =
            moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * The reflective constructor lookup runs on first use and is then reused; volatile so other
     * threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<Impression>? = null

    override fun c(reader: m_2): Impression {
        // Every bit starts set; reading time clears bit 1 (value 2), reading id clears bit 2
        // (value 4).
        var mask0 = -1
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        reader.c()
        while (reader.o()) {
            when (reader.J(options)) {
                -1 -> {
                    reader.N()
                    reader.O()
                }
                // Branch numbers follow the order of names in options. A JSON null for any field
                // throws instead of leaving it unset.
                0 -> adId = stringAdapter.c(reader)
                        ?: throw b_2.w("adId", "suggestionId", reader)
                1 -> {
                    time = timeAdapter.c(reader) ?: throw b_2.w("time", "time", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    id = stringAdapter.c(reader) ?: throw b_2.w("id", "id", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.i()
        // -1 with both bits cleared is -7, so time and id were both read and the casts below
        // cannot fail. With only time read the mask is -3 and the else branch runs.
        if (mask0 == -7) {
            return Impression(
                    adId = adId ?: throw b_2.o("adId", "suggestionId", reader),
                    time = time as Time,
                    id = id as String
            )
        } else {
            // Fields that were not read are filled by the defaults of the synthetic constructor
            val localConstructor: Constructor<Impression> = this.constructorRef ?:
                    Impression::class.java.getDeclaredConstructor(String::class.java,
                            Time::class.java, String::class.java, Int::class.javaPrimitiveType,
                            b_2.c)
                            .also { this.constructorRef = it }
            // A missing adId throws on this path too, as it has no default.
            return localConstructor.newInstance(
                    adId ?: throw b_2.o("adId", "suggestionId", reader),
                    time, id, mask0, null)
        }
    }

    override fun k(writer: s_2, value_: Impression?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.c()
        // Keys mirror options, so written output reads back into the same fields.
        writer.q("suggestionId")
        stringAdapter.k(writer, value_.adId)
        writer.q("time")
        timeAdapter.k(writer, value_.time)
        writer.q("id")
        stringAdapter.k(writer, value_.id)
        writer.n()
    }

    /**
     * 38 is the exact length of "GeneratedJsonAdapter(Event.Impression)".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Event.Impression").append(')') }
}
