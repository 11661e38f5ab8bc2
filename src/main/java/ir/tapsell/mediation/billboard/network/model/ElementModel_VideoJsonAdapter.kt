/*
 * Converts ElementModel.Video to and from a JSON object, using one delegate adapter per property
 * type taken from the Moshi instance at construction. fromJson matches each key against a fixed
 * name table and passes the value to the matching delegate. It also records in a bit mask which of
 * the four properties with constructor defaults were present, then builds the object either
 * directly or through a reflective constructor that fills in the defaults. toJson writes every
 * property in a fixed order, and the cached constructor is the only state kept between calls.
 */
package ir.tapsell.mediation.billboard.network.model

import color.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ElementModel_VideoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElementModel.Video>() {
  /**
   * Index order here must match the when branches in fromJson, because selectName returns a key's
   * position in this list. Reordering or inserting a name without renumbering the branches sends
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "position", "visibility",
      "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "size",
      "shutterBackgroundColor", "keepShutterOnVideoRender", "keepContentOnPlayerReset", "url",
      "placeholder")

  private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * Declared nullable so an explicit JSON null for hideTime is accepted rather than rejected.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  /**
   * This single Boolean adapter serves mandatory, keepShutterOnVideoRender and
   * keepContentOnPlayerReset; likewise tagAdapter is reused for url, since both are strings.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
      "appearAnimations")

  private val sizeAdapter: JsonAdapter<MediaSize> = moshi.adapter(MediaSize::class.java,
      emptySet(), "size")

  private val shutterBackgroundColorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java,
      emptySet(), "shutterBackgroundColor")

  private val placeholderAdapter: JsonAdapter<Placeholder?> = moshi.adapter(Placeholder::class.java,
      emptySet(), "placeholder")

  /**
   * Holds the defaults constructor once it has been looked up, and is volatile so other threads
   * see the stored reference. Two racing threads may both look it up, and each then stores an
   * equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ElementModel.Video>? = null

  public override fun fromJson(reader: JsonReader): ElementModel.Video? {
    var tag: String? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var size: MediaSize? = null
    var shutterBackgroundColor: Color? = null
    // These start as false only so that a non-null value reaches the primitive boolean parameters
    // of the reflective constructor. If the key is absent, its mask bit stays set and the
    // constructor uses its own default instead.
    var keepShutterOnVideoRender: Boolean? = false
    var keepContentOnPlayerReset: Boolean? = false
    var url: String? = null
    var placeholder: Placeholder? = null
    // Bit i stands for parameter i, and all bits start set. Reading a defaulted key clears its
    // bit; for example, appearAnimations at index 7 clears 0x80.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped name and value together, so extra fields in the payload never
          // fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null fails here with unexpectedNull at the offending key, while an absent
          // key only fails later with missingProperty when the object is built.
          tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
        }
        2 -> {
          visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
              "visibility", reader)
        }
        3 -> {
          appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
              "appearTime", reader)
        }
        // hideTime has no null check and no mask bit, so an absent key and an explicit null both
        // produce a null hideTime.
        4 -> hideTime = hideTimeAdapter.fromJson(reader)
        5 -> {
          mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
              "mandatory", reader)
        }
        6 -> {
          onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick", reader)
        }
        7 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        }
        // shutterBackgroundColor also has no mask bit, so it is passed through as read, null when
        // absent.
        9 -> shutterBackgroundColor = shutterBackgroundColorAdapter.fromJson(reader)
        10 -> {
          keepShutterOnVideoRender = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("keepShutterOnVideoRender", "keepShutterOnVideoRender",
              reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          keepContentOnPlayerReset = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("keepContentOnPlayerReset", "keepContentOnPlayerReset",
              reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          url = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        13 -> {
          placeholder = placeholderAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null placeholder
          // is kept as null rather than replaced by the default.
          mask0 = mask0 and 0x2000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffd37f is -1 with bits 0x80, 0x400, 0x800 and 0x2000 cleared, which means all four
    // defaulted keys appeared. For example, a payload with appearAnimations but without
    // keepShutterOnVideoRender, keepContentOnPlayerReset and placeholder leaves the mask at
    // 0xffffff7f. The reflective branch then runs, and those three take their defaults.
    if (mask0 == 0xffffd37f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ElementModel.Video(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations as List<Animation>,
          size = size ?: throw Util.missingProperty("size", "size", reader),
          shutterBackgroundColor = shutterBackgroundColor,
          keepShutterOnVideoRender = keepShutterOnVideoRender as Boolean,
          keepContentOnPlayerReset = keepContentOnPlayerReset as Boolean,
          url = url ?: throw Util.missingProperty("url", "url", reader),
          placeholder = placeholder
      )
    } else {
      // The parameter types must list the constructor's parameters in declaration order, followed
      // by the Int mask and the marker type. Any mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException on the first payload that lacks a defaulted key.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef
          ?: ElementModel.Video::class.java.getDeclaredConstructor(
              String::class.java,
              Position::class.java,
              Visibility::class.java,
              TriggerTime::class.java,
              TriggerTime::class.java,
              Boolean::class.javaPrimitiveType,
              OnClick::class.java,
              List::class.java,
              MediaSize::class.java,
              Color::class.java,
              Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType,
              String::class.java,
              Placeholder::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Invoke the synthetic defaults constructor with the mask of set parameters
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          size ?: throw Util.missingProperty("size", "size", reader),
          shutterBackgroundColor,
          keepShutterOnVideoRender,
          keepContentOnPlayerReset,
          url ?: throw Util.missingProperty("url", "url", reader),
          placeholder,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all fourteen properties, defaulted ones included, under the same names that fromJson
   * reads, in the order of the options table.
   */
  public override fun toJson(writer: JsonWriter, value_: ElementModel.Video?): Unit {
    if (value_ == null) {
      // Rejects a null value outright; a nullable Video has to go through nullSafe() on this
      // adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value_.tag)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value_.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value_.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value_.hideTime)
    writer.name("mandatory")
    booleanAdapter.toJson(writer, value_.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.name("shutterBackgroundColor")
    shutterBackgroundColorAdapter.toJson(writer, value_.shutterBackgroundColor)
    writer.name("keepShutterOnVideoRender")
    booleanAdapter.toJson(writer, value_.keepShutterOnVideoRender)
    writer.name("keepContentOnPlayerReset")
    booleanAdapter.toJson(writer, value_.keepContentOnPlayerReset)
    writer.name("url")
    tagAdapter.toJson(writer, value_.url)
    writer.name("placeholder")
    placeholderAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }

  /**
   * Gives a fixed label used when the adapter is printed, for example in Moshi error messages; the
   * 40 is only the builder's initial capacity.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ElementModel.Video").append(')') }
}
