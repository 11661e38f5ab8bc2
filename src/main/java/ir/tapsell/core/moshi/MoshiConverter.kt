/*
 * Holds one Moshi that is rebuilt from scratch each time a module registers more builder setup.
 * Callers fetch adapters through it, and every rebuild replays the fixed adapters first and then
 * each registered block in the order it was added.
 */
package ir.tapsell.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.core.DoubleAdapterFactory
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Type

/**
 * The SDK's one Moshi: JSON numbers without a fraction read as Long, [Time] as milliseconds, and
 * the adapters that modules add with [addOnUpdate].
 */
class MoshiConverter {
    /**
     * Must be declared before moshi, because moshi's initializer calls build, which reads this
     * list.
     */
    private val extensions = mutableListOf<Moshi.Builder.() -> Unit>()

    var moshi: Moshi = build()
        private set

    fun <T> adapter(cls: Class<T>): JsonAdapter<T> = moshi.adapter(cls)

    fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter(type)

    fun <T> adapterForType(type: Type): JsonAdapter<T> = adapter(type)

    /**
     * Adapters fetched before a call keep coming from the previous Moshi instance.
     */
    @Synchronized
    fun addOnUpdate(block: Moshi.Builder.() -> Unit) {
        extensions += block
        moshi = build()
    }

    /**
     * Moshi consults adapters in the order they were added, so these fixed ones win over any
     * block's adapter for the same type.
     */
    private fun build(): Moshi = Moshi.Builder()
        .add(DoubleAdapterFactory())
        .add(Time::class.java, TimeAdapter.nullSafe())
        .apply { extensions.forEach { it() } }
        .build()

    /**
     * Wrapped with nullSafe above, so toJson never receives null and fromJson never meets a JSON
     * null.
     */
    private object TimeAdapter : JsonAdapter<Time>() {
        override fun fromJson(reader: JsonReader) = Time(reader.nextLong())

        override fun toJson(writer: JsonWriter, value: Time?) {
            writer.value(value!!.toMillis())
        }
    }
}
