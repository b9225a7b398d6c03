/*
 * Key-value configuration kept in a stored map named by configName, with typed getters that fall
 * back to a default when a key is missing or holds another type. updateConfig merges new entries
 * into that map first and then calls updateConfig on the UpdatableConfig delegate, which also
 * supplies the rest of that interface.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Types

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

import org.json.JSONArray

abstract class BaseConfig(
    configName: String,
    storage: TapsellStorage,
    private val moshi: TapsellMoshi,
    private val config: PersistedMap<Any> = storage.createStoredMap(configName, Any::class.java),
    private val updatable: UpdatableConfig = UpdatableConfigImpl()
) : UpdatableConfig by updatable {
    fun getAllConfig(): Map<String, Any?> {
        return config.toMap()
    }

    fun updateConfig(newConfig: Map<String, Any>) {
        config.putAll(newConfig)
        updatable.updateConfig()
    }

    fun getInteger(key: String, defaultValue: Int): Int {
        // Integers are read only when stored as Long and are then narrowed, so a stored Int or
        // Double gives the default.
        return (config[key] as? Long ?: defaultValue.toLong()).toInt()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return config[key] as? Boolean ?: defaultValue
    }

    fun getString(key: String, defaultValue: String): String {
        return config[key] as? String ?: defaultValue
    }

    fun getStringList(key: String, defaultValue: List<String> = listOf()): List<String> {
        return config[key] as? List<String> ?: defaultValue
    }

    fun getTime(key: String, defaultValue: Time): Time {
        return millis(config[key] as? Long ?: defaultValue.toMillis())
    }

    fun <T : Any> getObjectList(
        key: String,
        type: Class<T>,
        defaultValue: List<T> = emptyList()
    ): List<T> {
        // The raw list is turned back into JSON text and parsed by a Moshi adapter for List<T>; a
        // value that is not a list, or any parse error, returns defaultValue.
        val jsonList = config[key] as? List<*> ?: return defaultValue
        val json = JSONArray(jsonList).toString()
        val adapter = moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, type))
        return try {
            adapter.fromJson(json)
        } catch (t: Throwable) {
            null
        } ?: defaultValue
    }
}
