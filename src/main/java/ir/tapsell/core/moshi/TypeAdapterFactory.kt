/*
 * Built as an immutable chain: of() starts an empty factory, and each with* call returns a new one
 * while the receiver stays unchanged. Once the factory is added to a Moshi, create binds one
 * adapter per registered subtype. The inner LabelAdapter then peeks at the label before
 * dispatching on reads, and on writes it emits the label followed by the subtype's flattened
 * fields.
 */
package ir.tapsell.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes a sealed type by a label field: each label names a subclass (read by its own
 * adapter) or a singleton object; an unlisted label gives the default value, if one is set.
 */
class TypeAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
    private val classes: Map<String, Class<out T>>,
    private val objects: Map<String, T>,
    private val default: T?,
    private val hasDefault: Boolean,
) : JsonAdapter.Factory {

    /**
     * Adding the same label again replaces its earlier subtype.
     */
    fun withSubtype(subtype: Class<out T>, label: String) =
        TypeAdapterFactory(baseType, labelKey, classes + (label to subtype), objects, default, hasDefault)

    fun withObjectSubtype(value: T, label: String) =
        TypeAdapterFactory(baseType, labelKey, classes, objects + (label to value), default, hasDefault)

    /**
     * hasDefault is tracked apart from default because null is a valid default value.
     */
    fun withDefaultValue(value: T?) =
        TypeAdapterFactory(baseType, labelKey, classes, objects, value, true)

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try its other factories for any other type or for any
        // qualified use.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        val adapters = classes.mapValues { moshi.adapter<T>(it.value) }
        return LabelAdapter(adapters).nullSafe()
    }

    private inner class LabelAdapter(private val adapters: Map<String, JsonAdapter<T>>) : JsonAdapter<T>() {

        override fun fromJson(reader: JsonReader): T? {
            // peekJson reads ahead on a copy, so the label may sit anywhere in the object and
            // reader still starts at the object's beginning. A missing or JSON-null label gives
            // null, which matches no entry.
            val label = readLabel(reader.peekJson())
            objects[label]?.let {
                reader.skipValue()
                return it
            }
            // The subtype adapter reads the whole object, including the label field.
            adapters[label]?.let { return it.fromJson(reader) }
            if (hasDefault) {
                reader.skipValue()
                return default
            }
            throw JsonDataException("Unknown label '$label' for key '$labelKey' of ${baseType.simpleName} at ${reader.path}")
        }

        private fun readLabel(peek: JsonReader): String? = peek.use {
            it.beginObject()
            while (it.hasNext()) {
                if (it.nextName() == labelKey) return if (it.peek() == JsonReader.Token.NULL) it.nextNull() else it.nextString()
                it.skipValue()
            }
            null
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            val objectLabel = objects.entries.firstOrNull { it.value == value }?.key
            // Singleton objects match by equality first. Otherwise the first registered class, in
            // insertion order, that is the value's class or a supertype of it supplies the label.
            val label = objectLabel ?: classes.entries.firstOrNull { it.value.isAssignableFrom(value!!::class.java) }?.key
                ?: throw IllegalArgumentException("No label for ${value!!::class.java.name} in ${baseType.simpleName}")
            writer.beginObject()
            writer.name(labelKey).value(label)
            if (objectLabel == null) {
                // Flattening drops the subtype adapter's own braces, so the label and the fields
                // land in one object, e.g. {"type":"a","x":1} for label key "type".
                val token = writer.beginFlatten()
                adapters.getValue(label).toJson(writer, value)
                writer.endFlatten(token)
            }
            writer.endObject()
        }
    }

    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String) =
            TypeAdapterFactory(baseType, labelKey, emptyMap(), emptyMap(), null, false)
    }
}
