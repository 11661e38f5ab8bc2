package ir.tapsell.mediation.billboard.ad.load

import app.ads.BannerSize2
import ir.tapsell.mediation.billboard.ad.load.AdRequest.Banner
import u1.h_2
import u1.m_2
import u1.s_2
import u1.v_2
import v1.b_2

/**
 * Both zoneId and bannerSize are required with no defaults, so unlike Impression there is no mask
 * or reflective constructor.
 */
class AdRequest_BannerJsonAdapter(moshi: v_2) : h_2<Banner>() {
    private val options: m_2.b_2 = m_2.b_2.a("zoneId", "bannerSize")

    private val stringAdapter: h_2<String> =
            moshi.adapter(String::class.java, emptySet(), "zoneId")

    private val bannerSizeAdapter: h_2<BannerSize2> =
            moshi.adapter(BannerSize2::class.java, emptySet(), "bannerSize")

    override fun c(reader: m_2): Banner {
        var zoneId: String? = null
        var bannerSize: BannerSize2? = null
        reader.c()
        while (reader.o()) {
            // Branch numbers follow the order of names in options; keys outside it set nothing.
            when (reader.J(options)) {
                -1 -> {
                    reader.N()
                    reader.O()
                }
                0 -> {
                    // An explicit JSON null throws here rather than leaving the field unset.
                    zoneId = stringAdapter.c(reader)
                            ?: throw b_2.w("zoneId", "zoneId", reader)
                }
                1 -> {
                    bannerSize = bannerSizeAdapter.c(reader)
                            ?: throw b_2.w("bannerSize", "bannerSize", reader)
                }
            }
        }
        reader.i()
        // A key absent from the object throws here instead.
        return Banner(
            zoneId ?: throw b_2.o("zoneId", "zoneId", reader),
            bannerSize ?: throw b_2.o("bannerSize", "bannerSize", reader)
        )
    }

    override fun k(writer: s_2, value_: Banner?) {
        // Null values are rejected; the message directs callers to wrap the adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.c()
        writer.q("zoneId")
        stringAdapter.k(writer, value_.zoneId)
        writer.q("bannerSize")
        bannerSizeAdapter.k(writer, value_.bannerSize)
        writer.n()
    }

    /**
     * 38 is the exact length of "GeneratedJsonAdapter(AdRequest.Banner)".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AdRequest.Banner").append(')') }
}
