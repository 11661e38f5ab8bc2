/*
 * Reads and writes the progress element model as JSON with Moshi, using a per-property adapter
 * taken from the Moshi instance at construction. fromJson matches keys against a fixed name table
 * and collects values into local variables. It also records in a bitmask which of the four
 * defaulted properties appeared. It then builds the model through the plain constructor or, when
 * some defaults are still needed, through a reflectively looked-up defaults constructor cached in
 * a volatile field. toJson writes the same fourteen keys in the same order.
 */
package ir.tapsell.mediation.billboard.network.model

import color.Color
import ir.tapsell.mediation.billboard.StringUtils
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.Progress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every member adapter is resolved here, so a property type with no registered adapter makes
 * moshi.adapter fail when this adapter is built, not later during parsing.
 */
public class ElementModel_ProgressJsonAdapter(moshi: Moshi) : JsonAdapter<Progress>() {
  /**
   * selectName returns a name's index in this table, and the when branches in fromJson are
   * numbered to match, so any reordering here means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
      "progressColor", "trackColor", "indeterminate", "horizontal", "fill")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(),
      "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * This is the nullable counterpart for hideTime, whose branch stores a JSON null instead of
   * throwing.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  /**
   * One adapter is shared by mandatory, indeterminate and horizontal, and each of those branches
   * turns a null result into an unexpectedNull error.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * The adapter is requested for a parameterized List type, so each element is decoded as an
   * Animation.
   */
  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Animation::class.java), emptySet(), "appearAnimations")

  /**
   * The same adapter serves both progressColor and trackColor, and its nullable type lets either
   * key hold JSON null.
   */
  private val colorAdapter: JsonAdapter<Color?> = moshi.adapter(Color::class.java, emptySet(),
      "progressColor")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "fill")

  @Volatile
  private var constructorRef: Constructor<Progress>? = null

  override fun toString(): String = StringUtils.createString(43, "GeneratedJsonAdapter(ElementModel.Progress)", "StringBuilder(capacity).\u2026builderAction).toString()")

  override fun fromJson(reader: JsonReader): Progress {
    // Each cleared bit marks a property with a default value that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var progressColor: Color? = null
    var trackColor: Color? = null
    // indeterminate and horizontal start as false and are only ever assigned non-null values,
    // which is why the direct constructor path can apply !! to them.
    var indeterminate: Boolean? = false
    var horizontal: Boolean? = false
    var fill: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is skipped together with its value, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value. A JSON null for a required property fails
        // at once, while an absent one is reported only after the object ends.
        0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        2 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position",
            reader)
        3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
            "visibility", reader)
        4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
            "appearTime", reader)
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory",
            reader)
        7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick",
            reader)
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearAnimations",
              "appearAnimations", reader)
          // Bit 8 matches appearAnimations' zero-based position among the constructor parameters,
          // and clearing it tells the defaults constructor to keep the parsed value.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> progressColor = colorAdapter.fromJson(reader)
        10 -> trackColor = colorAdapter.fromJson(reader)
        11 -> {
          indeterminate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indeterminate",
              "indeterminate", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          horizontal = booleanAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("horizontal", "horizontal", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // An explicit null still clears bit 13, so a present null fill overrides the default
          // instead of being treated as absent.
          fill = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present, so the primary constructor can be used directly
    if (mask0 == 0xffffc6ff.toInt()) {
      // Bits 8, 11, 12 and 13 cleared from -1 give exactly 0xffffc6ff. appearAnimations is
      // non-null here because bit 8 is cleared only after a non-null read.
      return Progress(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations as List<Animation>,
          progressColor = progressColor,
          trackColor = trackColor,
          indeterminate = indeterminate!!,
          horizontal = horizontal!!,
          fill = fill
      )
    } else {
      // The parameter types list the fourteen properties followed by the Int mask and the marker
      // type, and any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
      val localConstructor: Constructor<Progress> = this.constructorRef ?: Progress::class.java.getDeclaredConstructor(String::class.java,
          Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java,
          TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java, List::class.java,
          Color::class.java, Color::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: if appearAnimations and fill are the only defaulted keys present, mask0 is
      // 0xffffdeff. Bits 11 and 12 stay set, so indeterminate and horizontal get their declared
      // defaults instead of the false placeholders passed here. The trailing null fills the marker
      // slot.
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size ?: throw Util.missingProperty("size", "size", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          progressColor,
          trackColor,
          indeterminate,
          horizontal,
          fill,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Progress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, and each property goes through the
    // same adapter fromJson uses for it, so output read back maps onto the same branches.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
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
    writer.name("progressColor")
    colorAdapter.toJson(writer, value_.progressColor)
    writer.name("trackColor")
    colorAdapter.toJson(writer, value_.trackColor)
    writer.name("indeterminate")
    booleanAdapter.toJson(writer, value_.indeterminate)
    writer.name("horizontal")
    booleanAdapter.toJson(writer, value_.horizontal)
    writer.name("fill")
    nullableBooleanAdapter.toJson(writer, value_.fill)
    writer.endObject()
  }
}
