/*
 * Converts between JSON objects and ElementModel.Webview values for Moshi. The constructor asks
 * the given Moshi instance for one delegate adapter per field type. fromJson matches each key
 * against the options table, hands the value to the matching delegate and keeps the result in a
 * local variable. Once the object closes, fromJson calls the Webview constructor directly, or,
 * when appearAnimations was absent, calls the defaults constructor found by reflection and cached
 * in constructorRef. toJson goes the other way and writes all twelve keys in a fixed order through
 * the same delegates.
 */
package ir.tapsell.mediation.billboard.network.model

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.Webview
import ir.tapsell.mediation.billboard.network.model.ElementModel.Webview.ContentType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

@Suppress("unused")
class ElementModel_WebviewJsonAdapter(moshi: Moshi) : JsonAdapter<Webview>() {
    /**
     * The position of each name here is the branch number that selectName returns in fromJson,
     * with tag at 0 and contentType at 11, so reordering or inserting names means renumbering
     * those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
        "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
        "loadUrl", "loadContent", "contentType")
    /**
     * One adapter serves tag, loadUrl and loadContent, because all three are String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "tag")
    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")
    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
        emptySet(), "position")
    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
        emptySet(), "visibility")
    private val appearTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")
    /**
     * This is built from the same TriggerTime class as appearTimeAdapter but typed nullable,
     * because hideTime is the only field whose null value fromJson accepts instead of rejecting.
     */
    private val hideTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "mandatory")
    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java,
        emptySet(), "onClick")
    /**
     * The parameterized List<Animation> type makes the list's elements decode as Animation instead
     * of untyped values.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
            "appearAnimations")
    private val contentTypeAdapter: JsonAdapter<ContentType> =
        moshi.adapter(ContentType::class.java, emptySet(), "contentType")

    /**
     * Caches the reflective constructor lookup. Volatile makes a value stored by one thread
     * visible to the others. If two threads race, both find the same constructor, so storing it
     * twice does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<Webview>? = null

    /**
     * Reads one JSON object. A key that appears twice keeps its last value, because each branch
     * simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): Webview? {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var loadUrl: String? = null
        var loadContent: String? = null
        var contentType: ContentType? = null

        reader.beginObject()
        // Starts with all bits set. Only bit 8, for appearAnimations, is ever cleared, and a bit
        // still set later tells the defaults constructor to use Webview's own default for that
        // parameter.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    if (tag == null) {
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
                5 -> {
                    // hideTime has no null check, so an explicit null and an absent key both leave
                    // it null, and null is passed into the constructor.
                    hideTime = hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = booleanAdapter.fromJson(reader)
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
                        throw unexpectedNull("appearAnimations", "appearAnimations",
                            reader)
                    }
                    // Clearing bit 8 records that appearAnimations came from the JSON: -1 and the
                    // inverse of 256 gives 0xfffffeff, which is -257.
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    loadUrl = stringAdapter.fromJson(reader)
                    if (loadUrl == null) {
                        throw unexpectedNull("loadUrl", "loadUrl", reader)
                    }
                }
                10 -> {
                    loadContent = stringAdapter.fromJson(reader)
                    if (loadContent == null) {
                        throw unexpectedNull("loadContent", "loadContent", reader)
                    }
                }
                11 -> {
                    contentType = contentTypeAdapter.fromJson(reader)
                    if (contentType == null) {
                        throw unexpectedNull("contentType", "contentType", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must also be consumed, or the next selectName would meet it where
                    // it expects a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffeff exactly when appearAnimations was read, so the plain
        // constructor has every argument it needs. Any required field still null at this point
        // raises missingProperty, while an explicit JSON null was already rejected above with
        // unexpectedNull.
        val result: Webview = if (mask == 0xfffffeff.toInt()) {
            // Every property with a default was read, so the primary constructor is called directly
            @Suppress("UNCHECKED_CAST")
            Webview(
                tag = tag ?: throw missingProperty("tag", "tag", reader),
                size = size ?: throw missingProperty("size", "size", reader),
                position = position ?: throw missingProperty("position", "position", reader),
                visibility = visibility ?: throw missingProperty("visibility", "visibility",
                    reader),
                appearTime = appearTime ?: throw missingProperty("appearTime", "appearTime",
                    reader),
                hideTime = hideTime,
                mandatory = mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation>,
                loadUrl = loadUrl ?: throw missingProperty("loadUrl", "loadUrl", reader),
                loadContent = loadContent ?: throw missingProperty("loadContent", "loadContent",
                    reader),
                contentType = contentType ?: throw missingProperty("contentType", "contentType",
                    reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            var localConstructor: Constructor<Webview>? = constructorRef
            if (localConstructor == null) {
                // The parameter list is the twelve field types in declaration order plus an int
                // bitmask and a marker type, which is the signature Kotlin gives a constructor
                // with default arguments. Boolean::class.java here is the primitive boolean class,
                // matching the non-null mandatory parameter.
                localConstructor = Webview::class.java.getDeclaredConstructor(String::class.java,
                    Size::class.java, Position::class.java, Visibility::class.java,
                    TriggerTime::class.java, TriggerTime::class.java, Boolean::class.java,
                    OnClick::class.java, List::class.java, String::class.java, String::class.java,
                    ContentType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }

            // Arguments go in declaration order, followed by the mask with bit 8 still set and a
            // null marker, so appearAnimations, null here, is replaced by its default inside
            // Webview. The required-field checks run while the arguments are evaluated, before any
            // instance is created.
            localConstructor.newInstance(
                tag ?: throw missingProperty("tag", "tag", reader),
                size ?: throw missingProperty("size", "size", reader),
                position ?: throw missingProperty("position", "position", reader),
                visibility ?: throw missingProperty("visibility", "visibility",
                    reader),
                appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw missingProperty("onClick", "onClick", reader),
                appearAnimations,
                loadUrl ?: throw missingProperty("loadUrl", "loadUrl", reader),
                loadContent ?: throw missingProperty("loadContent", "loadContent", reader),
                contentType ?: throw missingProperty("contentType", "contentType", reader),
                mask,
                null
            )
        }
        return result
    }

    /**
     * Writes every field, hideTime included, under the same names that fromJson accepts. Because
     * appearAnimations is always written, reading this output back takes the direct-constructor
     * path.
     */
    override fun toJson(writer: JsonWriter, value_: Webview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        writer.name("loadUrl")
        stringAdapter.toJson(writer, value_.loadUrl)
        writer.name("loadContent")
        stringAdapter.toJson(writer, value_.loadContent)
        writer.name("contentType")
        contentTypeAdapter.toJson(writer, value_.contentType)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapted type. The 42 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = StringBuilder(42)
        .append("GeneratedJsonAdapter(").append("ElementModel.Webview").append(')').toString()
}
