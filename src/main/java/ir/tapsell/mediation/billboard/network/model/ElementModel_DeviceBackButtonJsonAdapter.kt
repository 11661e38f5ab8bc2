/*
 * Converts DeviceBackButton to and from a JSON object with Moshi, one key per property. Reading
 * walks the object once. Each known key goes through an adapter for its type, unknown keys are
 * skipped, and a bit mask records which properties with defaults were seen. If all of them were
 * seen, the plain constructor is called. Otherwise a reflective constructor that takes the mask
 * fills in the defaults; it is cached in a volatile field after its first lookup. Writing emits
 * all twelve keys in a fixed order, under the same names the reader accepts.
 */
package ir.tapsell.mediation.billboard.network.model

import color.Color
import ir.tapsell.mediation.billboard.StringUtils
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.DeviceBackButton
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ElementModel_DeviceBackButtonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ElementModel.DeviceBackButton>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list means renumbering the when branches. The JSON keys bgColor and txtFontName map to
     * the properties backgroundColor and textFontName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<String>(
        "tag",
        "size",
        "position",
        "visibility",
        "appearTime",
        "hideTime",
        "mandatory",
        "onClick",
        "text",
        "bgColor",
        "txtColor",
        "txtFontName"))

    /**
     * Shared by the three string properties tag, text and txtFontName.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    private val sizeAdapter: JsonAdapter<Size> =
        moshi.adapter(Size::class.java, emptySet(), "size")

    private val positionAdapter: JsonAdapter<Position> =
        moshi.adapter(Position::class.java, emptySet(), "position")

    private val visibilityAdapter: JsonAdapter<Visibility> =
        moshi.adapter(Visibility::class.java, emptySet(), "visibility")

    private val appearTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

    /**
     * hideTime is the only property read with neither a null check nor a mask bit, so an absent
     * key and a null value both end as null.
     */
    private val hideTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> =
        moshi.adapter(OnClick::class.java, emptySet(), "onClick")

    /**
     * One adapter serves both bgColor and txtColor, and a null value is accepted for either.
     */
    private val colorAdapter: JsonAdapter<Color?> =
        moshi.adapter(Color::class.java, emptySet(), "backgroundColor")

    /**
     * Cache for the reflective defaults constructor. It is volatile so a lookup stored by one
     * thread is seen by others; a concurrent duplicate lookup only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceBackButton>? = null

    override fun fromJson(reader: JsonReader): DeviceBackButton {
        // Bit i stands for constructor parameter i. Starting with every bit set treats every
        // defaulted parameter as absent until its key is read.
        var localMask: Int = -1
        reader.beginObject()
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var text: String? = null
        var backgroundColor: Color? = null
        var txtColor: Color? = null
        var textFontName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, both name and value, so the reader stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    if (tag == null) {
                        throw Util.unexpectedNull("tag", "tag", reader)
                    }
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                    // -3 is every bit except bit 1, so this marks size as supplied. The same
                    // pattern clears bits 2, 8, 9, 10 and 11 for position, text, bgColor, txtColor
                    // and txtFontName.
                    localMask = localMask and -3
                }
                2 -> {
                    position = positionAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                    localMask = localMask and -5
                }
                3 -> {
                    visibility = visibilityAdapter.fromJson(reader)
                    if (visibility == null) {
                        throw Util.unexpectedNull("visibility", "visibility", reader)
                    }
                }
                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader)
                    if (appearTime == null) {
                        throw Util.unexpectedNull("appearTime", "appearTime", reader)
                    }
                }
                5 -> {
                    hideTime = hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                    if (mandatory == null) {
                        throw Util.unexpectedNull("mandatory", "mandatory", reader)
                    }
                }
                7 -> {
                    onClick = onClickAdapter.fromJson(reader)
                    if (onClick == null) {
                        throw Util.unexpectedNull("onClick", "onClick", reader)
                    }
                }
                8 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                    localMask = localMask and -257
                }
                9 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // replaces the class default instead of falling back to it.
                    localMask = localMask and -513
                }
                10 -> {
                    txtColor = colorAdapter.fromJson(reader)
                    localMask = localMask and -1025
                }
                11 -> {
                    textFontName = stringAdapter.fromJson(reader)
                    if (textFontName == null) {
                        throw Util.unexpectedNull("textFontName", "txtFontName", reader)
                    }
                    localMask = localMask and -2049
                }
            }
        }
        reader.endObject()
        // Every property with a default value was present, so the primary constructor can be used.
        if (localMask == -3847) {
            // These required properties have no defaults. An absent key gives a missing-property
            // error here, while an explicit null has already failed inside the loop.
            if (tag == null) {
                throw Util.missingProperty("tag", "tag", reader)
            }
            if (visibility == null) {
                throw Util.missingProperty("visibility", "visibility", reader)
            }
            if (null == appearTime) {
                throw Util.missingProperty("appearTime", "appearTime", reader)
            }
            if (mandatory == null) {
                throw Util.missingProperty("mandatory", "mandatory", reader)
            }
            if (onClick == null) {
                throw Util.missingProperty("onClick", "onClick", reader)
            }
            // The casts hold because, for size, position, text and textFontName, the mask bit is
            // cleared only after the non-null check in the same branch.
            return DeviceBackButton(tag, size as Size, position as Position, visibility, appearTime,
                hideTime, mandatory, onClick, text as String,
                backgroundColor, txtColor, textFontName as String)
        }
        // Otherwise the synthetic defaults constructor fills in the missing values from the mask.
        	var	localConstructor: Constructor<DeviceBackButton>? = this.constructorRef
        // The lookup lists the twelve property types in declaration order, then the mask Int and
        // the marker type, matching the signature Kotlin generates for a constructor with default
        // arguments.
        if (localConstructor == null) {
            var  constructorWithParams: Class<DeviceBackButton> = DeviceBackButton::class.java
            var  constructorParams: Array<Class<*>> = arrayOf<Class<*>>(
                String::class.java,
                Size::class.java,
                Position::class.java,
                Visibility::class.java,
                TriggerTime::class.java,
                TriggerTime::class.java,
                Boolean::class.javaPrimitiveType!!,
                OnClick::class.java,
                String::class.java,
                Color::class.java,
                Color::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER!!)
            localConstructor = constructorWithParams.getDeclaredConstructor(*constructorParams)
            this.constructorRef = localConstructor
        }
        // These are the same checks as the fast path, repeated because the earlier ones run only
        // when the mask matched.
        if (tag == null) {
            throw Util.missingProperty("tag", "tag", reader)
        }
        if (visibility == null) {
            throw Util.missingProperty("visibility", "visibility", reader)
        }
        if (appearTime == null) {
            throw Util.missingProperty("appearTime", "appearTime", reader)
        }
        if (mandatory == null) {
            throw Util.missingProperty("mandatory", "mandatory", reader)
        }
        if (onClick == null) {
            throw Util.missingProperty("onClick", "onClick", reader)
        }
        // Example: JSON without size and text leaves bits 1 and 8 set, giving mask -3847|2|256 =
        // -3589. The constructor then uses defaults for those two parameters and the passed values
        // for the rest, and the trailing null fills the marker slot.
        return localConstructor!!.newInstance(tag,
            size,
            position,
            visibility,
            appearTime,
            hideTime,
            mandatory,
            onClick,
            text,
            backgroundColor,
            txtColor,
            textFontName,
            localMask,
            null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DeviceBackButton?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order and spelling as options, so output read back by
        // fromJson clears every mask bit and takes the plain-constructor path.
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
        booleanAdapter.toJson(writer, (value_.mandatory))
        writer.name("onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        // Written under bgColor, not the property name backgroundColor, to match the key the
        // reader expects.
        writer.name("bgColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("txtColor")
        colorAdapter.toJson(writer, value_.txtColor)
        writer.name("txtFontName")
        stringAdapter.toJson(writer, value_.textFontName)
        writer.endObject()
    }

    override fun toString(): String {
        // The first argument, 51, equals the character count of the adapter label that follows.
        return StringUtils.createString(51, "GeneratedJsonAdapter(ElementModel.DeviceBackButton)", "StringBuilder(capacity).…builderAction).toString()")
    }
}
