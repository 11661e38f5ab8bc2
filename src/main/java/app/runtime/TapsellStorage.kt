/*
 * Persists SDK state in one SharedPreferences file. storedMap and storedList parse their JSON once
 * and wrap it in a map or list whose every change calls write. write queues the save by name until
 * start runs, and from then on saves at once. Each queued save builds its JSON only when it runs,
 * so it writes the content current at that moment. Property delegates and getLong, putLong and
 * remove write straight to the preferences.
 */
package app.runtime

import android.content.Context
import com.squareup.moshi.Types
import ir.tapsell.core.moshi.MoshiConverter
import java.util.Collections
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A persisted map of named values, as [TapsellStorage.storedMap] gives it.
 */
typealias ConfigValues = MutableMap<String, Any?>

/**
 * The SDK's persistent store in one SharedPreferences file: named maps and lists kept as JSON
 * through [MoshiConverter], and single values. Maps and lists live in memory and write their JSON
 * only after [start]; changes made before that are written then. Single values are written at once.
 */
class TapsellStorage(private val moshi: MoshiConverter, context: Context) {
    private val prefs = context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE)
    // Keyed by name, so several changes to one name before start leave one save; reinserting a key
    // keeps its first position.
    private val pendingWrites = LinkedHashMap<String, () -> Unit>()
    private var started = false

    fun start() {
        // The flag is set and the queue taken under the lock, but the saves run outside it, so
        // serializing never holds the storage lock.
        val writes = synchronized(this) {
            started = true
            pendingWrites.values.toList().also { pendingWrites.clear() }
        }
        writes.forEach { it() }
    }

    private fun write(name: String, json: () -> String) {
        val save = { prefs.edit().putString(name, json()).apply() }
        // Uses the same lock as start, so a write racing start is either queued and taken by start
        // or saved at once, never dropped.
        val now = synchronized(this) {
            if (!started) pendingWrites[name] = save
            started
        }
        if (now) save()
    }

    fun <T> storedMap(name: String, valueClass: Class<T>): ConfigValues {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, valueClass)
        val entries = Collections.synchronizedMap(LinkedHashMap<String, Any?>())
        // A missing key or JSON that fails to parse leaves the map empty and the error unreported.
        prefs.getString(name, null)?.let { json ->
            runCatching { moshi.adapter<Map<String, Any?>>(type).fromJson(json) }.getOrNull()?.let { entries.putAll(it) }
        }
        return StoredMap(entries) {
            // Copying under the synchronized map's own lock keeps changes from other threads out
            // of the iteration.
            write(name) { moshi.adapter<Map<String, Any?>>(type).toJson(synchronized(entries) { LinkedHashMap(entries) }) }
        }
    }

    fun <T> storedList(name: String, cls: Class<T>): StoredListHolder<T> {
        val type = Types.newParameterizedType(List::class.java, cls)
        // As with maps, a missing or unparsable value gives an empty list.
        val items = prefs.getString(name, null)?.let { json ->
            runCatching { moshi.adapter<List<T>>(type).fromJson(json) }.getOrNull()
        }.orEmpty()
        // lateinit lets the persist lambda refer to the list it belongs to; it runs only on a
        // later change, after the assignment.
        lateinit var list: StoredListHolder<T>
        list = StoredListHolder(items) {
            // Locks the list itself, the monitor its @Synchronized methods use, so the copy sees
            // no half-made change.
            write(name) { moshi.adapter<List<T>>(type).toJson(synchronized(list) { ArrayList(list) }) }
        }
        return list
    }

    /**
     * A stored String, Int, Long or Boolean value under [key], read as [defaultValue] until set.
     */
    fun <T> property(key: String, defaultValue: T): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // The getter is chosen by the default's runtime type, so the default must be a String,
            // Int, Long or Boolean.
            @Suppress("UNCHECKED_CAST")
            override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (defaultValue) {
                is String -> prefs.getString(key, defaultValue)
                is Int -> prefs.getInt(key, defaultValue)
                is Long -> prefs.getLong(key, defaultValue)
                is Boolean -> prefs.getBoolean(key, defaultValue)
                else -> throw IllegalArgumentException("Unsupported stored type for $key")
            } as T

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                val editor = prefs.edit()
                when (value) {
                    is String -> editor.putString(key, value)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    else -> throw IllegalArgumentException("Unsupported stored type for $key")
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply()
            }
        }

    // These bypass the start queue and read or write at once.
    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /** A map that asks to be persisted after each change. */
    private class StoredMap(
        private val backing: MutableMap<String, Any?>,
        private val persist: () -> Unit,
    ) : MutableMap<String, Any?> by backing {
        override fun put(key: String, value: Any?): Any? = backing.put(key, value).also { persist() }

        /**
         * Persists once for the whole batch rather than once per entry.
         */
        override fun putAll(from: Map<out String, Any?>) {
            backing.putAll(from)
            persist()
        }

        override fun remove(key: String): Any? = backing.remove(key).also { persist() }

        /**
         * Clearing also persists, writing an empty map.
         */
        override fun clear() {
            backing.clear()
            persist()
        }
    }
}
