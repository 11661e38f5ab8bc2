/*
 * Converts AdResponseModel to and from JSON with Moshi, mapping the key suggestionId to id and
 * passing each field to the adapter for its type. fromJson gathers keys in any order and records
 * in a bit mask whether the defaulted callbacks key appeared. It then picks a constructor: the
 * plain one when callbacks appeared, or else Kotlin's synthetic defaults constructor, which is
 * found by reflection and cached. id, pages and rewardPages must be present and non-null. toJson
 * writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.callback.Callback
import java.lang.reflect.Constructor

class AdResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "pages",
      "rewardPages", "callbacks")
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val pagesAdapter: JsonAdapter<List<AdResponseModel.PageModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdResponseModel.PageModel::class.java), emptySet(), "pages")
  private val rewardPagesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "rewardPages")
  private val callbacksAdapter: JsonAdapter<List<Callback>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          Callback::class.java), emptySet(), "callbacks")

  /**
   * Caches the defaults constructor. It is volatile so that a reference stored by one thread is
   * visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<AdResponseModel>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AdResponseModel").append(')')
  }

  override fun fromJson(reader: JsonReader): AdResponseModel {
    // Every bit starts set, which means "use the default". Bit 3 stands for callbacks, the fourth
    // constructor parameter.
    var mask0 = -1
    var id: String? = null
    var pages: List<AdResponseModel.PageModel>? = null
    var rewardPages: List<String>? = null
    var callbacks: List<Callback>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "suggestionId",
            reader)
        1 -> pages = pagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages",
            reader)
        2 -> rewardPages = rewardPagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rewardPages", "rewardPages", reader)
        // Unlike the other keys, a JSON null here is accepted and stored, and it still counts as
        // present.
        3 -> {
          callbacks = callbacksAdapter.fromJson(reader)
          // callbacks is an optional property and will be defaulted from constructor if absent.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, when callbacks was present mask0 is 0xfffffff7 and the regular constructor
    // runs. When it was absent, mask0 stays -1 and the else branch runs.
    return if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are present.
      AdResponseModel(
          id = id ?: throw Util.missingProperty("id", "suggestionId", reader),
          pages = pages ?: throw Util.missingProperty("pages", "pages", reader)   ,
          rewardPages = rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages",
              reader),
          callbacks = callbacks
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<AdResponseModel> = this.constructorRef ?:
          AdResponseModel::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the synthetic signature: the four properties, then the mask, then a
      // null marker. A set bit 3 makes the constructor use the default for callbacks instead of
      // the null passed in.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "suggestionId", reader),
          pages ?: throw Util.missingProperty("pages", "pages", reader),
          rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages", reader),
          callbacks,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    idAdapter.toJson(writer, value.id)
    writer.name("pages")
    pagesAdapter.toJson(writer, value.pages)
    writer.name("rewardPages")
    rewardPagesAdapter.toJson(writer, value.rewardPages)
    writer.name("callbacks")
    callbacksAdapter.toJson(writer, value.callbacks)
    writer.endObject()
  }
}
