/*
 * Converts ElementModel.Rectangle to and from a JSON object with eleven named properties, handing
 * each property's value to a Moshi adapter obtained once in the constructor. fromJson reads names
 * in any order into local variables and tracks in a bit mask which defaulted properties were
 * present. It then builds the object either through the plain constructor or through a
 * reflectively found constructor that takes the mask. toJson writes every property in a fixed
 * order, and the only state kept between calls is the cached reflective constructor.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types as MoshiTypes
import com.squareup.moshi.internal.Util
import color.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor

class ElementModel_RectangleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElementModel.Rectangle>() {
  /**
   * Order matters: selectName returns the index into this list, and the when branches in fromJson
   * are keyed by those indices, so inserting a name shifts every later case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size",
      "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick",
      "appearAnimations", "backgroundColor", "shape")

  private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(),
      "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * Declared nullable, so an explicit JSON null for hideTime is accepted, unlike appearTime, which
   * uses the same TriggerTime type but rejects null.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java,
      emptySet(), "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(MoshiTypes.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
      "appearAnimations")

  private val backgroundColorAdapter: JsonAdapter<Color?> = moshi.adapter(Color::class.java,
      emptySet(), "backgroundColor")

  private val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  @Volatile
  private var constructorRef: Constructor<ElementModel.Rectangle>? = null

  override fun fromJson(reader: JsonReader): ElementModel.Rectangle? {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var backgroundColor: Color? = null
    var shape: Shape? = null
    // Bit i stands for constructor parameter i, and a set bit means that parameter takes its
    // default. It starts with all bits set, and only bits 8 (appearAnimations) and 10 (shape) are
    // ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required property fails here at once, while an absent
          // property is only reported after the whole object has been read, through
          // missingProperty.
          tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        }
        2 -> {
          position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
        }
        3 -> {
          visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
              "visibility", reader)
        }
        4 -> {
          appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
              "appearTime", reader)
        }
        5 -> {
          // No null check: hideTime, backgroundColor and shape stay null both when absent and when
          // given as null in JSON.
          hideTime = hideTimeAdapter.fromJson(reader)
        }
        6 -> {
          mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
              "mandatory", reader)
        }
        7 -> {
          onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
              "onClick", reader)
        }
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearAnimations",
              "appearAnimations", reader)
          // Cleared only after a non-null list is stored, so a clear bit 8 implies
          // appearAnimations is non-null in the direct constructor call below.
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          backgroundColor = backgroundColorAdapter.fromJson(reader)
        }
        10 -> {
          shape = shapeAdapter.fromJson(reader)
          // Cleared even when the value read is null, so an explicit null shape is passed through
          // instead of falling back to the default.
          mask0 = mask0 and 0x400.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffaff is all bits set except 0x100 and 0x400, meaning both appearAnimations and shape
    // were present. Example: JSON with appearAnimations but no shape leaves mask0 at 0xfffffeff,
    // so the else branch runs and bit 10 asks the constructor to supply shape's default.
    return if (mask0 == 0xfffffaff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ElementModel.Rectangle(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility",
            reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime",
            reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations!!,
          backgroundColor = backgroundColor,
          shape = shape
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val localConstructor = this.constructorRef ?: ElementModel.Rectangle::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
          Position::class.java, Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType,
          OnClick::class.java, List::class.java, Color::class.java, Shape::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Cached so later calls skip getDeclaredConstructor. The signature is the eleven property
        // types followed by the Int mask and the marker type.
        this.constructorRef = it
      }
      // Arguments follow the parameter order of the lookup above, and the trailing null fills the
      // marker parameter. appearAnimations may be null here when absent; its set bit makes the
      // constructor use the default instead of that argument.
      localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size ?: throw Util.missingProperty("size", "size", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          backgroundColor,
          shape,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ElementModel.Rectangle?) {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property name is written in the same fixed order, nullable ones included, and a null
    // value is passed to its adapter as is.
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value_.tag)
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
    mandatoryAdapter.toJson(writer, value_.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("backgroundColor")
    backgroundColorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("shape")
    shapeAdapter.toJson(writer, value_.shape)
    writer.endObject()
  }

  /**
   * 44 is the initial builder capacity, equal to the length of the produced text: 21 + 22 + 1
   * characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ElementModel.Rectangle").append(')') }
}
