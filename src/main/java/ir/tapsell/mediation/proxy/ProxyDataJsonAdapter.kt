/*
 * Reads and writes ProxyData as a JSON object with "host" and "port" members, passing each value
 * to an adapter obtained from the given Moshi. Reading accepts the members in any order and skips
 * unknown names. It throws when a member is null or absent. Writing emits host and then port, and
 * a null value is refused unless the adapter is wrapped with nullSafe.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProxyDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ProxyData>() {
    /**
     * The order of names fixes what selectName returns: 0 for host, 1 for port, and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "port")

    private val hostAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "host")

    private val portAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "port")

    override fun fromJson(reader: JsonReader): ProxyData {
        var host: String? = null
        var port: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    host = hostAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "host", "host", reader)
                }
                1 -> {
                    port = portAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "port", "port", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both values must have been seen by now; a member that never appeared in the object
        // raises a missing-property error that names it, even if the other member was read.
        var result = ProxyData(
                host = host ?: throw Util.missingProperty("host", "host", reader),
                port = port ?: throw Util.missingProperty("port", "port", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: ProxyData?) {
        // Callers that may hold a null ProxyData need the nullSafe wrapper; the null is never
        // written as JSON null here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        hostAdapter.toJson(writer, value.host)
        writer.name("port")
        portAdapter.toJson(writer, value.port)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ProxyData").append(')')
    }
}
