/*
 * Converts a SentryEventModel to and from a JSON object with nine keys, using one Moshi adapter
 * per field type, each looked up once from the Moshi passed in. fromJson matches each key against
 * the options table, reads its value with the matching adapter into a local, and then checks that
 * every required field was seen before building the model. toJson writes all nine keys in a fixed
 * order through the same adapters. Seven fields are required; only message and exception may be
 * absent or null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class SentryEventModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SentryEventModel>() {
  /**
   * Key table for selectName: the position of each name is the index the when in fromJson switches
   * on, so reordering or inserting a name here shifts every branch there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platform",
      "level",
      "release",
      "tags",
      "message",
      "modules",
      "contexts",
      "extra",
      "exception")

  @org.jetbrains.annotations.NotNull
  private val platformAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "platform")

  @org.jetbrains.annotations.NotNull
  private val tagsAdapter: JsonAdapter<SentryEventModel.TagsModel?> =
      moshi.adapter(SentryEventModel.TagsModel::class.java, emptySet(), "tags")

  @org.jetbrains.annotations.NotNull
  private val messageAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  @org.jetbrains.annotations.NotNull
  private val modulesAdapter: JsonAdapter<SentryEventModel.ModulesModel?> =
      moshi.adapter(SentryEventModel.ModulesModel::class.java, emptySet(), "modules")

  @org.jetbrains.annotations.NotNull
  private val contextsAdapter: JsonAdapter<SentryEventModel.ContextModel?> =
      moshi.adapter(SentryEventModel.ContextModel::class.java, emptySet(), "contexts")

  @org.jetbrains.annotations.NotNull
  private val extraAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
          emptySet(), "extra")

  @org.jetbrains.annotations.NotNull
  private val exceptionAdapter: JsonAdapter<SentryEventModel.ExceptionModel?> =
      moshi.adapter(SentryEventModel.ExceptionModel::class.java, emptySet(), "exception")

  @org.jetbrains.annotations.NotNull
  override fun toString(): String {
    // The builder's capacity matches the result: 21 characters of prefix, 16 of the type name and
    // one closing parenthesis make 38.
    return StringBuilder(38).append("GeneratedJsonAdapter(").append("SentryEventModel").append(')').toString()
  }

  @org.jetbrains.annotations.Nullable
  override fun fromJson(@org.jetbrains.annotations.NotNull reader: JsonReader): SentryEventModel {
    // Each local stays null until its key is read, so null after the loop means the key was not in
    // the input; a key seen twice keeps its last value.
    var platform: String? = null
    var level: String? = null
    var release: String? = null
    var tags: SentryEventModel.TagsModel? = null
    var message: String? = null
    var modules: SentryEventModel.ModulesModel? = null
    var contexts: SentryEventModel.ContextModel? = null
    var extra: Map<String, Any?>? = null
    var exception: SentryEventModel.ExceptionModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          platform = platformAdapter.fromJson(reader)
          // A key that is present with a JSON null fails at once with unexpectedNull, which is a
          // separate error from the missing-key check after the loop.
          if (platform == null) {
            throw Util.unexpectedNull("platform", "platform", reader)
          }
        }
        1 -> {
          level = platformAdapter.fromJson(reader)
          if (level == null) {
            throw Util.unexpectedNull("level", "level", reader)
          }
        }
        2 -> {
          release = platformAdapter.fromJson(reader)
          if (release == null) {
            throw Util.unexpectedNull("release", "release", reader)
          }
        }
        3 -> {
          tags = tagsAdapter.fromJson(reader)
          if (tags == null) {
            throw Util.unexpectedNull("tags", "tags", reader)
          }
        }
        // message is optional, so a null or absent value is kept as null with no check; exception
        // below is handled the same way.
        4 -> message = messageAdapter.fromJson(reader)
        5 -> {
          modules = modulesAdapter.fromJson(reader)
          if (modules == null) {
            throw Util.unexpectedNull("modules", "modules", reader)
          }
        }
        6 -> {
          contexts = contextsAdapter.fromJson(reader)
          if (contexts == null) {
            throw Util.unexpectedNull("contexts", "contexts", reader)
          }
        }
        7 -> {
          extra = extraAdapter.fromJson(reader)
          if (extra == null) {
            throw Util.unexpectedNull("extra", "extra", reader)
          }
        }
        8 -> exception = exceptionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the closing brace, so every later key has already
    // been consumed; the first missing field in this order decides the error, e.g. an object
    // lacking both level and tags reports level.
    reader.endObject()
    if (platform == null) {
      throw Util.missingProperty("platform", "platform", reader)
    }
    if (level == null) {
      throw Util.missingProperty("level", "level", reader)
    }
    if (release == null) {
      throw Util.missingProperty("release", "release", reader)
    }
    if (tags == null) {
      throw Util.missingProperty("tags", "tags", reader)
    }
    if (modules == null) {
      throw Util.missingProperty("modules", "modules", reader)
    }
    if (contexts == null) {
      throw Util.missingProperty("contexts", "contexts", reader)
    }
    if (extra == null) {
      throw Util.missingProperty("extra", "extra", reader)
    }
    return SentryEventModel(
        platform = platform,
        level = level,
        release = release,
        tags = tags,
        message = message,
        modules = modules,
        contexts = contexts,
        extra = extra,
        exception = exception
    )
  }

  /**
   * Writes value_ as one object whose key order is fixed here and not taken from any input; a null
   * model is refused rather than written as JSON null.
   */
  override fun toJson(
    @org.jetbrains.annotations.NotNull writer: JsonWriter,
    @org.jetbrains.annotations.Nullable value_: SentryEventModel?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platform")
    platformAdapter.toJson(writer, value_.platform)
    writer.name("level")
    platformAdapter.toJson(writer, value_.level)
    writer.name("release")
    platformAdapter.toJson(writer, value_.release)
    writer.name("tags")
    tagsAdapter.toJson(writer, value_.tags)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("modules")
    modulesAdapter.toJson(writer, value_.modules)
    writer.name("contexts")
    contextsAdapter.toJson(writer, value_.contexts)
    writer.name("extra")
    extraAdapter.toJson(writer, value_.extra)
    writer.name("exception")
    exceptionAdapter.toJson(writer, value_.exception)
    writer.endObject()
  }
}
