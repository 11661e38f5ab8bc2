/*
 * Converts JSON objects to ElementModel.Icon values and back through Moshi. Each field is handled
 * by an adapter fetched from the Moshi instance once, when the adapter is built, so every read and
 * write reuses the same per-type adapters. fromJson scans the object's keys, keeps the last value
 * seen for each, and records in a bit mask which defaulted parameters were supplied. It then
 * either calls the constructor directly or, when some defaulted values are absent, calls the
 * Kotlin synthetic defaults constructor, which is found by reflection and cached. toJson writes
 * all fourteen properties under fixed names.
 */
package ir.tapsell.mediation.billboard.network.model

import color.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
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

class ElementModel_IconJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Icon>() {
    /**
     * Key order here fixes the indexes that selectName returns in fromJson, so index 0 is tag and
     * 13 is shape; reordering this list without changing the when branches would route values to
     * the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("tag", "size", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "name", "secondaryName", "color", "backgroundColor", "shape")
    /**
     * Reused for both tag and name; the field-name argument does not limit it to tag.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
            emptySet(), "position")

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
            emptySet(), "visibility")

    private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
            emptySet(), "appearTime")

    private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
            emptySet(), "hideTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java,
            emptySet(), "onClick")

    /**
     * Built for the parameterized type List<Animation> so that Moshi decodes each element with the
     * Animation adapter.
     */
    private val animationListAdapter: JsonAdapter<List<Animation>> = moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(), "appearAnimations")

    private val secondaryNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "secondaryName")

    /**
     * Serves both color and backgroundColor.
     */
    private val colorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java, emptySet(),
            "color")

    private val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(Shape::class.java, emptySet(),
            "shape")

    @Volatile
    private var constructorRef: Constructor<ElementModel.Icon>? = null

    /**
     * The capacity 39 matches the length of the built text: 21 characters for the prefix, 17 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ElementModel.Icon").append(')')
        }

    /**
     * Throws Util.unexpectedNull when a required field holds JSON null and Util.missingProperty
     * when a required key never appears; unknown keys are skipped, and a repeated key keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Icon {
        reader.beginObject()
        // Starts with all bits set; bits 8, 10, 12 and 13 match the argument positions of
        // appearAnimations, secondaryName, backgroundColor and shape and are cleared when those
        // keys are read. A bit left set tells the synthetic constructor to use that parameter's
        // default.
        var mask: Int = -1
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var name: String? = null
        var secondaryName: String? = null
        var color: Color? = null
        var backgroundColor: Color? = null
        var shape: Shape? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Index -1 means the name is not in options; both the name and its whole
                    // value, nested objects or arrays included, are consumed so the loop resumes
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    tag =
                            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                }
                1 -> {
                    size =
                            this.sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                }
                2 -> {
                    position = this.positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                            "position", reader)
                }
                3 -> {
                    visibility = this.visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "visibility", "visibility", reader)
                }
                4 -> {
                    appearTime = this.appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "appearTime", "appearTime", reader)
                }
                5 -> {
                    // hideTime accepts JSON null and clears no mask bit, so it is never defaulted
                    // here; a missing key leaves it null.
                    hideTime = this.hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
                            "mandatory", reader)
                }
                7 -> {
                    onClick = this.onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
                            "onClick", reader)
                }
                8 -> {
                    appearAnimations = this.animationListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "appearAnimations", "appearAnimations", reader)
                    // Clear the default-value bit: the property was given explicitly
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                10 -> {
                    secondaryName = this.secondaryNameAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed instead of the
                    // default; only an absent key gets the default.
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    // Like hideTime, color has no mask bit, so an absent key and a JSON null both
                    // give null.
                    color = this.colorAdapter.fromJson(reader)
                }
                12 -> {
                    backgroundColor = this.colorAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    shape = this.shapeAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFCAFF is -1 with exactly bits 8, 10, 12 and 13 cleared, meaning every defaulted key
        // was present. Example: reading only appearAnimations and shape of those four gives
        // 0xFFFFDEFF, which differs, so the reflective branch runs and defaults fill secondaryName
        // and backgroundColor. The unchecked cast of appearAnimations holds because bit 8 is
        // cleared only after a non-null list was stored.
        return if (mask == 0xFFFFCAFF.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ElementModel.Icon(
                    tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                    size = size ?: throw Util.missingProperty("size", "size", reader),
                    position = position ?: throw Util.missingProperty("position", "position", reader),
                    visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                    appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                    hideTime = hideTime,
                    mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                    onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                    appearAnimations = appearAnimations as List<Animation>,
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    secondaryName = secondaryName,
                    color = color,
                    backgroundColor = backgroundColor,
                    shape = shape)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructorRef =
            this.constructorRef ?:
                    ElementModel.Icon::class.java.getDeclaredConstructor(
                            String::class.java, Size::class.java, Position::class.java,
                            Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java,
                            Boolean::class.javaPrimitiveType!!, OnClick::class.java,
                            List::class.java, String::class.java, String::class.java,
                            Color::class.java, Color::class.java, Shape::class.java,
                            Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // Arguments follow the constructor's declared order; the mask goes in the Int slot and
            // null fills the marker slot. Required values are checked here too, so a missing
            // required key fails the same way in both branches.
            val instance = constructorRef.newInstance(
                    tag ?: throw Util.missingProperty("tag", "tag", reader),
                    size ?: throw Util.missingProperty("size", "size", reader),
                    position ?: throw Util.missingProperty("position", "position", reader),
                    visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                    appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                    hideTime,
                    mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                    onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                    appearAnimations,
                    name ?: throw Util.missingProperty("name", "name", reader),
                    secondaryName,
                    color,
                    backgroundColor,
                    shape,
                    mask,
                    null
            )
            instance
        }
    }

    /**
     * Accepts only non-null values; callers that need null support must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ElementModel.Icon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as options, nullable ones included, and each value
        // goes to the same adapter that reads it in fromJson.
        writer.beginObject()
        writer.name("tag")
        this.stringAdapter.toJson(writer, value.tag)
        writer.name("size")
        this.sizeAdapter.toJson(writer, value.size)
        writer.name("position")
        this.positionAdapter.toJson(writer, value.position)
        writer.name("visibility")
        this.visibilityAdapter.toJson(writer, value.visibility)
        writer.name("appearTime")
        this.appearTimeAdapter.toJson(writer, value.appearTime)
        writer.name("hideTime")
        this.hideTimeAdapter.toJson(writer, value.hideTime)
        writer.name("mandatory")
        this.booleanAdapter.toJson(writer, value.mandatory)
        writer.name("onClick")
        this.onClickAdapter.toJson(writer, value.onClick)
        writer.name("appearAnimations")
        this.animationListAdapter.toJson(writer, value.appearAnimations)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("secondaryName")
        this.secondaryNameAdapter.toJson(writer, value.secondaryName)
        writer.name("color")
        this.colorAdapter.toJson(writer, value.color)
        writer.name("backgroundColor")
        this.colorAdapter.toJson(writer, value.backgroundColor)
        writer.name("shape")
        this.shapeAdapter.toJson(writer, value.shape)
        writer.endObject()
    }
}
