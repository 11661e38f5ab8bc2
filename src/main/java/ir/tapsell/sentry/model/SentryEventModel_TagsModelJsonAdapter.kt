/*
 * Converts SentryEventModel.TagsModel to and from a seven-key JSON object using Moshi. Writing
 * emits every key in a fixed order and hands each value to a String or Int adapter taken from the
 * Moshi instance at construction. Reading matches each incoming name by its index in the options
 * table and builds the model once the object ends. The keys "app", "engine" and "level" must be
 * present and non-null; the other four may be null or absent, and unknown keys are skipped.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SentryEventModel_TagsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.TagsModel>() {
  /**
   * Each name's position here is the index selectName returns in fromJson, so reordering this list
   * means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "app", "engine",
      "targetSdkVersion", "minSdkVersion", "level", "os")

  /**
   * Nullable String adapter, used for the optional brand and os fields.
   */
  private val brandAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  /**
   * String adapter shared by the three required string fields: packageName, engine and level.
   */
  private val packageNameAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "packageName")

  /**
   * Boxed Int adapter (javaObjectType) shared by the nullable targetSdkVersion and minSdkVersion.
   */
  private val targetSdkVersionAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "targetSdkVersion")

  /**
   * A null model throws instead of writing JSON null. The model property packageName is written
   * under the JSON key "app", and the keys follow the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, sentryEventModel_TagsModel: SentryEventModel.TagsModel?) {
    if (sentryEventModel_TagsModel == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    this.brandAdapter.toJson(writer, sentryEventModel_TagsModel.brand)
    writer.name("app")
    this.packageNameAdapter.toJson(writer, sentryEventModel_TagsModel.packageName)
    writer.name("engine")
    this.packageNameAdapter.toJson(writer, sentryEventModel_TagsModel.engine)
    writer.name("targetSdkVersion")
    this.targetSdkVersionAdapter.toJson(writer, sentryEventModel_TagsModel.targetSdkVersion)
    writer.name("minSdkVersion")
    this.targetSdkVersionAdapter.toJson(writer, sentryEventModel_TagsModel.minSdkVersion)
    writer.name("level")
    this.packageNameAdapter.toJson(writer, sentryEventModel_TagsModel.level)
    writer.name("os")
    this.brandAdapter.toJson(writer, sentryEventModel_TagsModel.os)
    writer.endObject()
  }

  /**
   * The locals start as null to mean "not seen yet". If a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): SentryEventModel.TagsModel? {
    var brand: String? = null
    var packageName: String? = null
    var engine: String? = null
    var targetSdkVersion: Int? = null
    var minSdkVersion: Int? = null
    var level: String? = null
    var os: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> brand = this.brandAdapter.fromJson(reader)
        // An explicit null for "app" fails at once, with an error naming both the property and its
        // JSON key, before the missing-property check runs.
        1 -> packageName = this.packageNameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("packageName", "app", reader)
        2 -> engine = this.packageNameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("engine", "engine", reader)
        3 -> targetSdkVersion = this.targetSdkVersionAdapter.fromJson(reader)
        4 -> minSdkVersion = this.targetSdkVersionAdapter.fromJson(reader)
        5 -> level = this.packageNameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("level", "level", reader)
        6 -> os = this.brandAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName() 
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local still null here means its key never appeared. The checks run in argument
    // order, so {"app":"x","engine":"y"} fails on level.
    return SentryEventModel.TagsModel(
        brand = brand,
        packageName = packageName ?: throw Util.missingProperty("packageName", "app", reader),
        engine = engine ?: throw Util.missingProperty("engine", "engine", reader),
        targetSdkVersion = targetSdkVersion,
        minSdkVersion = minSdkVersion,
        level = level ?: throw Util.missingProperty("level", "level", reader),
        os = os)
  }

  /**
   * 48 is only the initial capacity of the builder.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SentryEventModel.TagsModel").append(')') }
}
