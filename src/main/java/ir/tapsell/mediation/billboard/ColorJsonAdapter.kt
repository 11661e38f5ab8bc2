/*
 * Converts Color values to and from JSON strings through Moshi. The factory gives this adapter
 * only for the exact Color type. Reading parses the string with parseColor, and writing formats
 * the value with formatColor.
 */
package ir.tapsell.mediation.billboard

import color.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type


class ColorJsonAdapter : JsonAdapter<Color>() {

    class ColorAdapterFactory:JsonAdapter.Factory{
        override fun create(
            type: Type,
            annotations: MutableSet<out Annotation>,
            moshi: Moshi
        ): JsonAdapter<*>? {
            if(type != Color::class.java)
                return null
            // nullSafe makes a JSON null read as null and skips writing null values, so the check
            // in toJson is not reached through this factory.
            return ColorJsonAdapter().nullSafe()
        }
    }

    override fun fromJson(reader: JsonReader): Color? {
        if (reader.peek() != JsonReader.Token.STRING) return null
        return try{
            Color(reader.nextString().parseColor())
        }catch (t:Throwable){
            // Any parse failure becomes a JsonDataException; for example, "#fff" fails the length
            // check in parseColor.
            throw JsonDataException(t)
        }
    }

    override fun toJson(writer: JsonWriter, value: Color?) {
        check(value != null)
        // Opaque colors drop their alpha: 0xFF112233 writes "#112233", while 0x80112233 writes
        // "#80112233".
        writer.value(formatColor(value.argb))
    }
}
