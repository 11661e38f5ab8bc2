package ir.tapsell.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type

class DoubleAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        // Returning null hands every other type to the next factory.
        if (type != Double::class && type != Double::class.javaObjectType) {
            return null
        }

        val delegate = moshi.nextAdapter<Any>(this, type, annotations)
        return NumberAdapter(delegate)
    }

    // Reads JSON numbers without a decimal point as Long
    private class NumberAdapter(
        private val delegate: JsonAdapter<Any>,
    ) : JsonAdapter<Any?>() {
        override fun fromJson(reader: JsonReader): Any? =
            if (reader.peek() == JsonReader.Token.NUMBER) {
                val value = reader.nextString()
                // "3" becomes Long 3 and "3.5" becomes Double 3.5. A dotless form like "1e3"
                // that is not a plain Long is read as Double.
                if (value.contains(".")) {
                    value.toDouble()
                } else {
                    value.toLongOrNull() ?: value.toDouble()
                }
            } else {
                delegate.fromJson(reader)
            }

        @Throws(IOException::class)
        override fun toJson(
            writer: JsonWriter,
            value: Any?,
        ) {
            // Writing is unchanged and goes straight to the next adapter.
            delegate.toJson(writer, value)
        }
    }
}
