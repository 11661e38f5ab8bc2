/*
 * Converts Event.Impression to and from JSON with Moshi, storing adId under the key suggestionId
 * while time and id keep their own names. Reading walks the object once and tracks in a bit mask
 * which of time and id arrived. It then picks the plain constructor when both are present, or a
 * default-filling constructor found by reflection when either is missing. Writing emits all three
 * keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.billboard.ad.event.Event.Impression
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Event_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Impression>() {
    /**
     * The index order here is what selectName returns: 0 for suggestionId, 1 for time, 2 for id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id")

    /**
     * Shared by both string fields, adId and id.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "adId")

    private val timeAdapter: JsonAdapter<Time> =
            moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * Looked up on first need and then reused; volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<Impression>? = null

    override fun fromJson(reader: JsonReader): Impression {
        // Starts with every bit set. Clearing the bit worth 2 marks time as read and the bit worth
        // 4 marks id, so reading both gives -1 and ~2 and ~4, which is -7.
        var mask0 = -1
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here. Absence is caught only at construction, where
                // adId has no mask bit and is required in both branches.
                0 -> adId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adId", "suggestionId", reader)
                1 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Example: an object with suggestionId and time but no id leaves mask0 at -3, so the else
        // branch runs and id is left to its default.
        if (mask0 == -7) {
            return Impression(
                    adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                    time = time as Time,
                    id = id as String
            )
        } else {
            // Fields that were not read are filled by the defaults of the synthetic constructor
            val localConstructor: Constructor<Impression> = this.constructorRef ?:
                    Impression::class.java.getDeclaredConstructor(String::class.java,
                            Time::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                    time, id, mask0, null)
        }
    }

    /**
     * Null input throws instead of writing null. All three keys are written even though reading
     * lets time and id be absent.
     */
    override fun toJson(writer: JsonWriter, value_: Impression?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Event.Impression").append(')') }
}
