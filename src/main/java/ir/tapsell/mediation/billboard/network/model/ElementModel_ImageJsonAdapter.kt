/*
 * Converts the image element of a billboard ad between JSON objects and ElementModel.Image using
 * Moshi. Each JSON key is handed to a per-property adapter taken from the Moshi instance at
 * construction, so nested types such as Size, Position and the animation list are parsed by their
 * own adapters. Reading collects the values into locals and records in a bit mask which defaulted
 * keys were seen. It then builds the Image either through its normal constructor or through a
 * reflective defaults constructor cached in constructorRef. Writing emits the properties in a
 * fixed key order, with mandatory routed through BillboardRequestWriter.
 */
package ir.tapsell.mediation.billboard.network.model

import ir.tapsell.mediation.billboard.BillboardRequestWriter
import ir.tapsell.mediation.billboard.ImageScaleType
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.Image
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class ElementModel_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Image>() {
  /**
   * The order of these keys fixes the indexes that selectName returns in fromJson, so inserting or
   * reordering a name shifts every case of the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "url",
      "placeholder", "shape", "contentScale")

  /**
   * Shared by tag and url, since both are read and written as String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * Same TriggerTime type as appearTimeAdapter, but fromJson accepts a JSON null for hideTime
   * while it rejects one for appearTime.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * Built from the parameterized List<Animation> type, so Moshi supplies a collection adapter that
   * parses each element as an Animation.
   */
  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
      "appearAnimations")

  private val placeholderAdapter: JsonAdapter<Placeholder> = moshi.adapter(Placeholder::class.java,
      emptySet(), "placeholder")

  private val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  private val contentScaleAdapter: JsonAdapter<ImageScaleType> =
      moshi.adapter(ImageScaleType::class.java, emptySet(), "contentScale")

  @Volatile
  private var constructorRef: Constructor<Image>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ElementModel.Image").append(')')
  }

  /**
   * Expects the reader to be positioned at the start of a JSON object, and consumes that object
   * through its closing brace.
   */
  override fun fromJson(reader: JsonReader): Image {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var url: String? = null
    var placeholder: Placeholder? = null
    var shape: Shape? = null
    var contentScale: ImageScaleType? = null
    // Each bit stands for one constructor parameter, by its index. All bits start set, and bits 8,
    // 10, 11 and 12 (appearAnimations, placeholder, shape, contentScale) are cleared when their
    // key is read. Any bit still set later tells the defaults constructor to use that parameter's
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, because each case assigns without
      // checking what was already read.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          tag = stringAdapter.fromJson(reader)
          if (tag == null) {
            // Thrown for an explicit JSON null; an absent key is reported later by missingProperty
            // instead.
            throw unexpectedNull("tag", "tag", reader)
          }
        }
        1 -> {
          size = sizeAdapter.fromJson(reader)
          if (size == null) {
            throw unexpectedNull("size", "size", reader)
          }
        }
        2 -> {
          position = positionAdapter.fromJson(reader)
          if (position == null) {
            throw unexpectedNull("position", "position", reader)
          }
        }
        3 -> {
          visibility = visibilityAdapter.fromJson(reader)
          if (visibility == null) {
            throw unexpectedNull("visibility", "visibility", reader)
          }
        }
        4 -> {
          appearTime = appearTimeAdapter.fromJson(reader)
          if (appearTime == null) {
            throw unexpectedNull("appearTime", "appearTime", reader)
          }
        }
        // hideTime is nullable and has no mask bit, so a JSON null and a missing key both leave it
        // null, and neither case forces the reflective path.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> {
          mandatory = mandatoryAdapter.fromJson(reader)
          if (mandatory == null) {
            throw unexpectedNull("mandatory", "mandatory", reader)
          }
        }
        7 -> {
          onClick = onClickAdapter.fromJson(reader)
          if (onClick == null) {
            throw unexpectedNull("onClick", "onClick", reader)
          }
        }
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader)
          if (appearAnimations == null) {
            throw unexpectedNull("appearAnimations", "appearAnimations", reader)
          }
          // The bit is cleared only after the null check passes, so a cleared bit 8 guarantees a
          // non-null list for the cast in the direct branch.
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw unexpectedNull("url", "url", reader)
          }
        }
        10 -> {
          placeholder = placeholderAdapter.fromJson(reader)
          // Unlike the required fields, an explicit JSON null here still clears the bit, so the
          // constructor receives null rather than the parameter's default.
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          shape = shapeAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          contentScale = contentScaleAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffe2ff is -1 with bits 8, 10, 11 and 12 cleared (0x100 + 0x400 + 0x800 + 0x1000 =
    // 0x1d00), which means all four defaulted keys were present. For example, JSON without shape
    // keeps bit 11 set, so the mask is 0xffffeaff and the else branch runs.
    return if (mask == 0xffffe2ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      Image(
          tag = tag ?: throw missingProperty("tag", "tag", reader),
          size = size ?: throw missingProperty("size", "size", reader),
          position = position ?: throw missingProperty("position", "position", reader),
          visibility = visibility ?: throw missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations as List<Animation>,
          url = url ?: throw missingProperty("url", "url", reader),
          placeholder = placeholder,
          shape = shape,
          contentScale = contentScale)
    } else {
      // Reflectively invoke the synthetic defaults constructor for default parameters
      @Suppress("UNCHECKED_CAST", "RedundantExplicitType", "LocalVariableName")
      val localConstructorRef: Constructor<Image> = this.constructorRef ?:
          Image::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
          Position::class.java, Visibility::class.java, TriggerTime::class.java,
          TriggerTime::class.java, Boolean::class.java, OnClick::class.java,
          List::class.java, String::class.java, Placeholder::class.java, Shape::class.java,
          ImageScaleType::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // Required properties are still checked on this path, so a missing tag fails here as well.
      // The mask and a null marker fill the last two parameters, and defaulted arguments whose bit
      // is still set are passed as null and replaced by their defaults.
      localConstructorRef.newInstance(
          tag ?: throw missingProperty("tag", "tag", reader),
          size ?: throw missingProperty("size", "size", reader),
          position ?: throw missingProperty("position", "position", reader),
          visibility ?: throw missingProperty("visibility", "visibility", reader),
          appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw missingProperty("onClick", "onClick", reader),
          appearAnimations,
          url ?: throw missingProperty("url", "url", reader),
          placeholder,
          shape,
          contentScale,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Image?) {
    // A null value is rejected rather than written as JSON null; wrapping the adapter with
    // nullSafe() handles null values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, including the nullable ones. Whether a null
    // value such as hideTime appears in the output depends on the writer's serializeNulls setting.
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
    // Unlike the other fields, mandatory is passed to BillboardRequestWriter.sendRequest together
    // with its adapter, the writer and the name "onClick". The next line writes the onClick value
    // without a writer.name call of its own.
    BillboardRequestWriter.sendRequest(value_.mandatory, mandatoryAdapter, writer, "onClick")
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("placeholder")
    placeholderAdapter.toJson(writer, value_.placeholder)
    writer.name("shape")
    shapeAdapter.toJson(writer, value_.shape)
    writer.name("contentScale")
    contentScaleAdapter.toJson(writer, value_.contentScale)
    writer.endObject()
  }
}
