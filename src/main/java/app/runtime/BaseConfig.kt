/*
 * Provides typed reads over a stored map of config values. Each read falls back to the caller's
 * default when the key is missing or holds another type. putAll writes into the same map and then
 * signals refresh through the Refreshable this class delegates to.
 */
package app.runtime

import com.squareup.moshi.Types
import ir.tapsell.core.UpdateSignal
import ir.tapsell.core.moshi.MoshiConverter
import org.json.JSONArray
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time

abstract class BaseConfig(
    configName: String,
    storage: TapsellStorage,
    private val moshi: MoshiConverter,
    private val config: ConfigValues = storage.storedMap(configName, Any::class.java),
    private val updatable: Refreshable = UpdateSignal(),
) : Refreshable by updatable {

    fun getBoolean(key: String, defaultValue: Boolean) = config[key] as? Boolean
        ?: defaultValue

    /**
     * Only Long values are read, so an Int stored under the key falls back to the default, and
     * toInt truncates Longs beyond the Int range.
     */
    fun getInt(key: String, defaultValue: Int) = (config[key] as? Long ?: defaultValue.toLong()).toInt()

    fun <T> getList(
        key: String,
        type: Class<T>,
        defaultValue: List<T>,
    ): List<T> = (config[key] as? List<*>)?.let {
        // The raw list is re-serialized to JSON so Moshi can parse it into typed elements; a parse
        // failure yields null and so the default.
        val json = JSONArray(it).toString()
        val listType = Types.newParameterizedType(List::class.java, type)
        val adapter = moshi.adapter<List<T>>(listType)
        runCatching {
            adapter.fromJson(json) as List<T>
        }.getOrNull()
    } ?: defaultValue

    fun getString(key: String, defaultValue: String): String = config[key] as? String ?: defaultValue

    @Suppress("UNCHECKED_CAST")
    fun <T> getRawList(key: String, defaultValue: List<T>): List<T> = config[key] as? List<T> ?: defaultValue

    fun getDuration(key: String, defaultValue: Time) = Clock.millis(config[key] as? Long ?: defaultValue.toMillis())

    fun putAll(newConfig: Map<String, Any?>) {
        config.putAll(newConfig)
        // Refresh fires after the values are stored, so anyone reacting to it reads the new map.
        updatable.refresh()
    }
}
