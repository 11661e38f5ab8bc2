/*
 * Reads and writes WaterfallRequest JSON with Moshi. fromJson collects the four keys into nullable
 * locals. It tracks in a bit mask whether the defaulted privacySettings and extraParams were
 * present. It then either calls the constructor directly or goes through a cached constructor that
 * fills in defaults for absent ones. toJson writes all four keys in declaration order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WaterfallRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaterfallRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("connectionType", "carrier",
      "privacySettings", "extraParams")

  private val connectionTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "connectionType")

  private val carrierAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "carrier")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  private val extraParamsAdapter: JsonAdapter<ExtraParams?> =
      moshi.adapter(ExtraParams::class.java, emptySet(), "extraParams")

  @Volatile
  private var constructorRef: Constructor<WaterfallRequest>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WaterfallRequest").append(')') }

  override fun fromJson(reader: JsonReader): WaterfallRequest {
    var connectionType: String? = null
    var carrier: String? = null
    var privacySettings: PrivacySettings? = null
    var extraParams: ExtraParams? = null
    reader.beginObject()
    // A cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // connectionType has no default and may not be null. An explicit JSON null fails here,
        // while a missing key fails only after the whole object is read.
        0 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectionType", "connectionType", reader)
        // carrier is nullable and has no default, so no mask bit is tracked for it. Absent and
        // null both leave it null.
        1 -> carrier = carrierAdapter.fromJson(reader)
        2 -> {
          // privacySettings has a default but rejects explicit null, so only a non-null value
          // clears bit 2.
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          // Bit 3 is cleared even when the value is JSON null, so the explicit null is passed on
          // as read.
          extraParams = extraParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unrecognised keys and their values are skipped so they cannot break the loop.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Direct path only when bits 2 and 3 are both cleared. For example, a body with only
    // connectionType and carrier keeps the mask at -1 and goes to the else branch, where the
    // constructor calls PrivacySettings.create(). The cast here holds because bit 2 is cleared
    // only after a non-null read.
    if (mask0 == 0xfffffff3.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return WaterfallRequest(
        connectionType = connectionType ?: throw Util.missingProperty("connectionType",
            "connectionType", reader),
        carrier = carrier,
        privacySettings = privacySettings as PrivacySettings,
        extraParams = extraParams
      )
    } else {
      // The extra Int and marker parameters match the Kotlin constructor that applies defaults
      // according to the mask.
      val localConstructor: Constructor<WaterfallRequest> = this.constructorRef ?:
          WaterfallRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, PrivacySettings::class.java, ExtraParams::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Absent privacySettings or extraParams arrive as null. Their still-set mask bits make the
      // constructor use the declared defaults instead.
      return localConstructor.newInstance(
          connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
          carrier,
          privacySettings,
          extraParams,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: WaterfallRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // carrier and extraParams are written even when null. The writer's serializeNulls setting
    // decides whether those pairs appear.
    writer.beginObject()
    writer.name("connectionType")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("carrier")
    carrierAdapter.toJson(writer, value.carrier)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("extraParams")
    extraParamsAdapter.toJson(writer, value.extraParams)
    writer.endObject()
  }
}
