/*
 * Converts a billboard button element between JSON and ElementModel.Button using Moshi.
 * Construction sets up one delegate adapter per JSON key. fromJson reads the object once, storing
 * each key in a local and clearing a bit in mask0 for each parameter that has a constructor
 * default. It then either calls the primary constructor, when every defaulted key was seen, or
 * calls the synthetic defaults constructor, which it finds by reflection and caches in
 * constructorRef. toJson writes all nineteen keys back under their short JSON names.
 */
package ir.tapsell.mediation.billboard.network.model

import color.Color
import ir.tapsell.mediation.billboard.AlignmentMode
import ir.tapsell.mediation.billboard.EllipsizeMode
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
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

internal class ElementModel_ButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ElementModel.Button>() {
    /**
     * The key order here fixes the indices that selectName returns in fromJson: 0 is "tag" and 18
     * is "shape". Reordering this list means renumbering the when branches to match. The JSON
     * names use short forms such as bgColor and txtSize, while the model properties are
     * backgroundColor and textSize.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
            "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
            "text", "bgColor", "txtColor", "txtFontName", "txtAlignment", "txtSize", "txtMaxLines",
            "txtEllipsize", "removeFontPadding", "shape")

    /**
     * Shared by tag, text and txtFontName. The last argument only names the field in Moshi's error
     * messages when the lookup fails.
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

    private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
            emptySet(), "hideTime")

    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java,
            emptySet(), "onClick")

    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, Animation::class.java), emptySet(), "appearAnimations")

    /**
     * One adapter serves both bgColor and txtColor, so both keys are decoded and encoded the same
     * way.
     */
    private val colorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java, emptySet(),
            "backgroundColor")

    private val alignmentAdapter: JsonAdapter<AlignmentMode> = moshi.adapter(AlignmentMode::class.java,
            emptySet(), "textAlignment")

    private val dimensionSizeAdapter: JsonAdapter<DimensionSize> = moshi.adapter(DimensionSize::class.java,
            emptySet(), "textSize")

    /**
     * javaObjectType asks for the boxed Integer type, matching the nullable Int parameter used in
     * the reflective constructor lookup below.
     */
    private val maxLinesAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "textMaxLines")

    private val ellipsizeAdapter: JsonAdapter<EllipsizeMode?> = moshi.adapter(EllipsizeMode::class.java,
            emptySet(), "textEllipsize")

    private val removeFontPaddingAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "removeFontPadding")

    private val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(),
            "shape")

    @Volatile
    private var constructorRef: Constructor<ElementModel.Button>? = null

    override fun fromJson(reader: JsonReader): ElementModel.Button? {
        // Bits cleared in mask0 mark parameters with defaults that were present in the JSON
        var mask0 = -1
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var text: String? = null
        var bgColor: Color? = null
        var txtColor: Color? = null
        var txtFontName: String? = null
        var txtAlignment: AlignmentMode? = null
        var txtSize: DimensionSize? = null
        var txtMaxLines: Int? = null
        var txtEllipsize: EllipsizeMode? = null
        var removeFontPadding: Boolean? = null
        var shape: Shape? = null
        // Each local stays null until its key appears. If a key is repeated, the later value
        // overwrites the earlier one.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a name not in options. Skipping both the name and
                    // its value keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Required non-null fields throw as soon as they meet an explicit JSON null.
                    // An absent key is only detected after the loop, when the constructor
                    // arguments are built.
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag",
                            "tag", reader)
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size",
                            "size", reader)
                    // -3 is the inverse of 2, so this clears bit 1 for size, the second
                    // constructor parameter.
                    mask0 = mask0 and -3
                }
                2 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                            "position", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    visibility = visibilityAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                }
                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
                }
                5 -> {
                    // hideTime accepts null and has no default bit. A missing key and an explicit
                    // null therefore both pass null to the constructor.
                    hideTime = hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = mandatoryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                }
                7 -> {
                    onClick = onClickAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onClick", "onClick", reader)
                }
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
                    // -257 is the inverse of 1 shl 8, bit 8 for appearAnimations. Each later
                    // constant clears the next bit up, ending with -262145 for shape at bit 18.
                    mask0 = mask0 and -257
                }
                9 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                            "text", reader)
                    mask0 = mask0 and -513
                }
                10 -> {
                    // Nullable defaulted fields clear their bit even when the JSON value is null.
                    // An explicit null therefore replaces the constructor default instead of
                    // falling back to it.
                    bgColor = colorAdapter.fromJson(reader)
                    mask0 = mask0 and -1025
                }
                11 -> {
                    txtColor = colorAdapter.fromJson(reader)
                    mask0 = mask0 and -2049
                }
                12 -> {
                    txtFontName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("textFontName", "txtFontName", reader)
                    mask0 = mask0 and -4097
                }
                13 -> {
                    txtAlignment = alignmentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("textAlignment", "txtAlignment", reader)
                    mask0 = mask0 and -8193
                }
                14 -> {
                    txtSize = dimensionSizeAdapter.fromJson(reader)
                    mask0 = mask0 and -16385
                }
                15 -> {
                    txtMaxLines = maxLinesAdapter.fromJson(reader)
                    mask0 = mask0 and -32769
                }
                16 -> {
                    txtEllipsize = ellipsizeAdapter.fromJson(reader)
                    mask0 = mask0 and -65537
                }
                17 -> {
                    removeFontPadding = removeFontPaddingAdapter.fromJson(reader)
                    mask0 = mask0 and -131073
                }
                18 -> {
                    shape = shapeAdapter.fromJson(reader)
                    mask0 = mask0 and -262145
                }
            }
        }
        reader.endObject()
        // -524039 is -1 with bits 1, 2 and 8 through 18 cleared (2 + 4 + 524032 = 524038). For
        // example, if only size is absent, bit 1 stays set and mask0 is -524037. The reflective
        // branch then runs and the default Size is used. In the direct branch, the casts of size,
        // position, appearAnimations, text, txtFontName and txtAlignment cannot fail, because each
        // key was present and its branch rejected null.
        if (mask0 == -524039) {
            // All parameters with defaults are set, invoke the constructor directly
            return ElementModel.Button(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                size = size as Size,
                position = position as Position,
                visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime = hideTime,
                mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation>,
                text = text as String,
                backgroundColor = bgColor,
                textColor = txtColor,
                textFontName = txtFontName as String,
                textAlignment = txtAlignment as AlignmentMode,
                textSize = txtSize,
                textMaxLines = txtMaxLines,
                textEllipsize = txtEllipsize,
                removeFontPadding = removeFontPadding,
                shape = shape
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ElementModel.Button> = this.constructorRef ?:
                    ElementModel.Button::class.java.getDeclaredConstructor(String::class.java, Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java, MutableList::class.java, String::class.java, Color::class.java, Color::class.java, String::class.java, AlignmentMode::class.java, DimensionSize::class.java, Int::class.javaObjectType, EllipsizeMode::class.java, Boolean::class.javaObjectType, Shape::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The lookup lists the nineteen property types, then the int mask and the
                        // DefaultConstructorMarker that Kotlin appends to its synthetic defaults
                        // constructor. This list must change whenever the Button constructor's
                        // parameters change. mandatory uses the primitive boolean type to match
                        // its non-null Boolean parameter.
                        this.constructorRef = it
                    }
            // The synthetic constructor uses the default for every parameter whose mask bit is
            // still set and ignores the null passed in that slot. Parameters without defaults are
            // still checked here and throw missingProperty when absent.
            return localConstructor.newInstance(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size,
                position,
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations,
                text,
                bgColor,
                txtColor,
                txtFontName,
                txtAlignment,
                txtSize,
                txtMaxLines,
                txtEllipsize,
                removeFontPadding,
                shape,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes one JSON object, mapping each model property to the short key used in options. For
     * example, backgroundColor is written as bgColor and textMaxLines as txtMaxLines.
     */
    override fun toJson(writer: JsonWriter, value: ElementModel.Button?) {
        // A null Button is rejected instead of being written as JSON null. Callers that need null
        // support wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, and every property is handed to its
        // delegate, including hideTime and the nullable text-styling fields.
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value.size)
        writer.name("position")
        positionAdapter.toJson(writer, value.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, value.hideTime)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value.mandatory)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value.appearAnimations)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("bgColor")
        colorAdapter.toJson(writer, value.backgroundColor)
        writer.name("txtColor")
        colorAdapter.toJson(writer, value.textColor)
        writer.name("txtFontName")
        stringAdapter.toJson(writer, value.textFontName)
        writer.name("txtAlignment")
        alignmentAdapter.toJson(writer, value.textAlignment)
        writer.name("txtSize")
        dimensionSizeAdapter.toJson(writer, value.textSize)
        writer.name("txtMaxLines")
        maxLinesAdapter.toJson(writer, value.textMaxLines)
        writer.name("txtEllipsize")
        ellipsizeAdapter.toJson(writer, value.textEllipsize)
        writer.name("removeFontPadding")
        removeFontPaddingAdapter.toJson(writer, value.removeFontPadding)
        writer.name("shape")
        shapeAdapter.toJson(writer, value.shape)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 41 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 19 for the class name, and 1 for the closing parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("ElementModel.Button").append(')')
        }
    }
}
