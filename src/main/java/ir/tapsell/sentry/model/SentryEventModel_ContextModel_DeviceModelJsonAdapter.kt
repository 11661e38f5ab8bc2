/*
 * Converts a DeviceModel to and from a JSON object with thirteen keys, several written in
 * snake_case on the JSON side, such as memory_size for memorySize. Five adapters cover all fields:
 * Strings, Longs, a nullable Boolean, a non-null Boolean and Ints. fromJson fills locals as keys
 * arrive, skips unknown keys and then requires simulator to have been present; every other field
 * may be absent or null. toJson writes all thirteen keys in the same order as the options table.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class SentryEventModel_ContextModel_DeviceModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel.DeviceModel>() {
  /**
   * The snake_case JSON names here differ from the Kotlin property names; indices 0 to 12 match
   * the branches in fromJson, e.g. low_memory is 8 and simulator is 9.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand",
      "model",
      "family",
      "architecture",
      "manufacturer",
      "orientation",
      "memory_size",
      "free_memory",
      "low_memory",
      "simulator",
      "screen_density",
      "screen_dpi",
      "screen_resolution")

  @org.jetbrains.annotations.NotNull
  private val brandAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  @org.jetbrains.annotations.NotNull
  private val memorySizeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "memorySize")

  @org.jetbrains.annotations.NotNull
  private val lowMemoryAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "lowMemory")

  @org.jetbrains.annotations.NotNull
  private val simulatorAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "simulator")

  @org.jetbrains.annotations.NotNull
  private val screenDensityAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "screenDensity")

  @org.jetbrains.annotations.NotNull
  override fun toString(): String {
    // Capacity 63 is 21 prefix characters plus 41 for the type name plus one.
    return StringBuilder(63).append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.DeviceModel").append(')').toString()
  }

  @org.jetbrains.annotations.Nullable
  override fun fromJson(@org.jetbrains.annotations.NotNull reader: JsonReader): SentryEventModel.ContextModel.DeviceModel {
    var brand: String? = null
    var model: String? = null
    var family: String? = null
    var architecture: String? = null
    var manufacturer: String? = null
    var orientation: String? = null
    var memorySize: Long? = null
    var freeMemory: Long? = null
    var lowMemory: Boolean? = null
    // simulator starts null so the check after the loop can tell that its key never appeared.
    var simulator: Boolean? = null
    var screenDensity: Int? = null
    var screenDpi: String? = null
    var screenResolution: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> brand = brandAdapter.fromJson(reader)
        1 -> model = brandAdapter.fromJson(reader)
        2 -> family = brandAdapter.fromJson(reader)
        3 -> architecture = brandAdapter.fromJson(reader)
        4 -> manufacturer = brandAdapter.fromJson(reader)
        5 -> orientation = brandAdapter.fromJson(reader)
        6 -> memorySize = memorySizeAdapter.fromJson(reader)
        7 -> freeMemory = memorySizeAdapter.fromJson(reader)
        8 -> lowMemory = lowMemoryAdapter.fromJson(reader)
        9 -> {
          simulator = simulatorAdapter.fromJson(reader)
          // A JSON null for simulator is refused while reading, before the rest of the object is
          // consumed.
          if (simulator == null) {
            throw Util.unexpectedNull("simulator", "simulator", reader)
          }
        }
        10 -> screenDensity = screenDensityAdapter.fromJson(reader)
        11 -> screenDpi = brandAdapter.fromJson(reader)
        12 -> screenResolution = brandAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject, so an object such as {"brand":"x"} with no simulator key is read in
    // full and then rejected with missingProperty.
    if (simulator == null) {
      throw Util.missingProperty("simulator", "simulator", reader)
    }
    return SentryEventModel.ContextModel.DeviceModel(
        brand = brand,
        model = model,
        family = family,
        architecture = architecture,
        manufacturer = manufacturer,
        orientation = orientation,
        memorySize = memorySize,
        freeMemory = freeMemory,
        lowMemory = lowMemory,
        simulator = simulator,
        screenDensity = screenDensity,
        screenDpi = screenDpi,
        screenResolution = screenResolution
    )
  }

  override fun toJson(
    @org.jetbrains.annotations.NotNull writer: JsonWriter,
    @org.jetbrains.annotations.Nullable value_: SentryEventModel.ContextModel.DeviceModel?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in options order under their JSON names, so output from this method reads
    // back through fromJson onto the same fields.
    writer.beginObject()
    writer.name("brand")
    brandAdapter.toJson(writer, value_.brand)
    writer.name("model")
    brandAdapter.toJson(writer, value_.model)
    writer.name("family")
    brandAdapter.toJson(writer, value_.family)
    writer.name("architecture")
    brandAdapter.toJson(writer, value_.architecture)
    writer.name("manufacturer")
    brandAdapter.toJson(writer, value_.manufacturer)
    writer.name("orientation")
    brandAdapter.toJson(writer, value_.orientation)
    writer.name("memory_size")
    memorySizeAdapter.toJson(writer, value_.memorySize)
    writer.name("free_memory")
    memorySizeAdapter.toJson(writer, value_.freeMemory)
    writer.name("low_memory")
    lowMemoryAdapter.toJson(writer, value_.lowMemory)
    writer.name("simulator")
    simulatorAdapter.toJson(writer, value_.simulator)
    writer.name("screen_density")
    screenDensityAdapter.toJson(writer, value_.screenDensity)
    writer.name("screen_dpi")
    brandAdapter.toJson(writer, value_.screenDpi)
    writer.name("screen_resolution")
    brandAdapter.toJson(writer, value_.screenResolution)
    writer.endObject()
  }
}
