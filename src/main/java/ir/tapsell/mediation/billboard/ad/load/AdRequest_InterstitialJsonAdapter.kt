package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.ad.load.AdRequest.Interstitial
import u1.h_2
import u1.m_2
import u1.s_2
import u1.v_2
import v1.b_2

/**
 * Interstitial JSON holds only the required zoneId; keys outside options set nothing.
 */
class AdRequest_InterstitialJsonAdapter(moshi: v_2) : h_2<Interstitial>() {
    private val options: m_2.b_2 = m_2.b_2.a("zoneId")

    private val stringAdapter: h_2<String> =
            moshi.adapter(String::class.java, emptySet(), "zoneId")

    override fun c(reader: m_2): Interstitial {
        var zoneId: String? = null
        reader.c()
        while (reader.o()) {
            when (reader.J(options)) {
                -1 -> {
                    reader.N()
                    reader.O()
                }
                0 -> {
                    // A JSON null throws here; a missing key throws at construction below.
                    zoneId = stringAdapter.c(reader)
                            ?: throw b_2.w("zoneId", "zoneId", reader)
                }
            }
        }
        reader.i()
        return Interstitial(
                zoneId ?: throw b_2.o("zoneId", "zoneId", reader)
        )
    }

    override fun k(writer: s_2, value_: Interstitial?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.c()
        writer.q("zoneId")
        stringAdapter.k(writer, value_.zoneId)
        writer.n()
    }

    /**
     * 44 is the exact length of "GeneratedJsonAdapter(AdRequest.Interstitial)".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AdRequest.Interstitial").append(')') }
}
