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

class RawAdNetworkAdConfig_AppOpenJsonAdapter(
  moshi: v_2
) : h_2<RawAdNetworkAdConfig.AppOpen>() {
  val options: m_2.b_2 = m_2.b_2.a("adNetwork",
      "zoneId", "gapTime", "timeout", "options")

  val adNetworkAdapter: h_2<String> = ServiceFactory.adapter(moshi, String::class.java, "adNetwork",
      "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")")

  val gapTimeAdapter: h_2<Time> = ServiceFactory.adapter(moshi, Time::class.java, "gapTime",
      "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")

  val optionsAdapter: h_2<AdOptions?> = ServiceFactory.adapter(moshi, AdOptions::class.java,
      "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")

  @Volatile
  var constructorRef: Constructor<RawAdNetworkAdConfig.AppOpen>? = null

  override fun c(reader: m_2): RawAdNetworkAdConfig.AppOpen {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.c()
    // Starting at -1 sets every bit, so every parameter counts as defaulted until it is read. Bit
    // 4 (0x10) stands for options, the fifth constructor parameter.
    var _mask = -1
    while (reader.o()) {
        // Branch numbers follow the order of names in the options list, so the list and the
        // branches must be reordered together.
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
            // A null from the adapter fails the read, so an explicit JSON null for options does
            // not fall back to the default.
            options = optionsAdapter.c(reader) ?: throw b_2.w("options_",
                "options", reader)
            _mask = _mask and 0xffffffef.toInt()
          }
        }
      }
      reader.i();
        // Only options has a default, so 0xffffffef means it was read and the plain constructor
        // can take every value.
        return if (_mask == 0xffffffef.toInt()) {
      // All parameters present
      RawAdNetworkAdConfig.AppOpen(
        adNetwork = adNetwork ?: throw b_2.o("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw b_2.o("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw b_2.o("gapTime", "gapTime", reader),
        timeout = timeout ?: throw b_2.o("timeout", "timeout", reader),
        options = options!!,
      )
    } else {
      // The Kotlin defaults constructor gets _mask with bit 4 still set and fills in
      // AdOptions.Banner. The lookup is cached, and concurrent first reads can only store the same
      // constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RawAdNetworkAdConfig.AppOpen> = this.constructorRef ?:
          RawAdNetworkAdConfig.AppOpen::class.java.getDeclaredConstructor(String::class.java,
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

  override fun k(writer: s_2, value_: RawAdNetworkAdConfig.AppOpen?) {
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
   * 50 is the exact length: 21 + 28 + 1.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.AppOpen").append(')')
    }
}
