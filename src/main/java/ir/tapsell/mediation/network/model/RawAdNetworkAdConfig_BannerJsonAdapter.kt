package ir.tapsell.mediation.network.model

import time.Time
import ir.tapsell.mediation.ServiceFactory
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor
import u1.h_2
import u1.m_2
import u1.s_2
import u1.v_2
import v1.b_2

class RawAdNetworkAdConfig_BannerJsonAdapter(moshi: v_2) : h_2<RawAdNetworkAdConfig.Banner>() {
  val options: m_2.b_2 = m_2.b_2.a("adNetwork",
      "zoneId", "gapTime", "timeout", "options")

  /**
   * zoneId shares this String adapter, and timeout shares gapTimeAdapter, because each pair has
   * the same type.
   */
  val adNetworkAdapter: h_2<String> = ServiceFactory.adapter(moshi, String::class.java, "adNetwork",
      "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")")

  val gapTimeAdapter: h_2<Time> = ServiceFactory.adapter(moshi, Time::class.java, "gapTime",
      "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")

  val optionsAdapter: h_2<AdOptions?> = ServiceFactory.adapter(moshi, AdOptions::class.java,
      "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")

  @Volatile
  var constructorRef: Constructor<RawAdNetworkAdConfig.Banner>? = null

  override fun c(reader: m_2): RawAdNetworkAdConfig.Banner {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.c()
    // -1 sets every bit. Clearing bit 4 (mask 0xffffffef) records that options, parameter index 4,
    // came from the JSON.
    var _mask = -1
    while (reader.o()) {
        when (reader.J(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.N()
            reader.O()
          }
          0 -> adNetwork = adNetworkAdapter.c(reader) ?: throw b_2.w("adNetwork",
            "adNetwork", reader)
          1 -> zoneId = adNetworkAdapter.c(reader) ?: throw b_2.w("zoneId",
            "zoneId", reader)
          2 -> gapTime = gapTimeAdapter.c(reader) ?: throw b_2.w("gapTime",
            "gapTime", reader)
          3 -> timeout = gapTimeAdapter.c(reader) ?: throw b_2.w("timeout",
            "timeout", reader)
          4 -> {
            // An explicit null here is rejected, not replaced by AdOptions.BannerOptions.
            options = optionsAdapter.c(reader) ?: throw b_2.w("options_",
                "options", reader)
            _mask = _mask and 0xffffffef.toInt()
          }
        }
      }
      reader.i();
        // The other four parameters have no defaults, so both paths throw when any of them is
        // missing.
        return if (_mask == 0xffffffef.toInt()) {
      // All parameters present
      RawAdNetworkAdConfig.Banner(
        adNetwork = adNetwork ?: throw b_2.o("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw b_2.o("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw b_2.o("gapTime", "gapTime", reader),
        timeout = timeout ?: throw b_2.o("timeout", "timeout", reader),
        options = options!!,
      )
    } else {
      // When options is absent, this constructor takes the extra Int mask and marker arguments and
      // supplies AdOptions.BannerOptions.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RawAdNetworkAdConfig.Banner> = this.constructorRef ?:
          RawAdNetworkAdConfig.Banner::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Time::class.java, Time::class.java, AdOptions::class.java, Int::class.javaPrimitiveType,
          b_2.c).also { this.constructorRef = it }
      localConstructor.newInstance(
        adNetwork ?: throw b_2.o("adNetwork", "adNetwork", reader),
        zoneId ?: throw b_2.o("zoneId", "zoneId", reader),
        gapTime ?: throw b_2.o("gapTime", "gapTime", reader),
        timeout ?: throw b_2.o("timeout", "timeout", reader),
        options, _mask, null)
    }
  }

  /**
   * options is always written, so this output read back takes the plain constructor path.
   */
  override fun k(writer: s_2, value_: RawAdNetworkAdConfig.Banner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.q("adNetwork")
    adNetworkAdapter.k(writer, value_.adNetwork)
    writer.q("zoneId")
    adNetworkAdapter.k(writer, value_.zoneId)
    writer.q("gapTime")
    gapTimeAdapter.k(writer, value_.gapTime)
    writer.q("timeout")
    gapTimeAdapter.k(writer, value_.timeout)
    writer.q("options")
    optionsAdapter.k(writer, value_.options)
    writer.n()
  }

  /**
   * 49 is the exact length: 21 + 27 + 1.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Banner").append(')')
    }
}
