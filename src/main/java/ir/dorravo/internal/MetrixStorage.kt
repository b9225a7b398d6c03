/*
 * Creates string-keyed maps kept in memory and written back to the app's private SharedPreferences
 * by each put, remove and clear. Each map stores its values under its name as one JSON object, and
 * a key-to-deadline-millis object under its name plus ".expiry". Expired entries are dropped only
 * when the map is loaded; a read later in the same run does not check deadlines.
 */
package ir.dorravo.internal

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.now

/**
 * Maps kept in SharedPreferences, each under its own name as one JSON object.
 */
class MetrixStorage(context: Context, private val moshi: MetrixMoshi) {
    private val preferences = context.getSharedPreferences("metrix_storage", Context.MODE_PRIVATE)

    @JvmOverloads
    fun <T : Any> createStoredMap(
        name: String,
        valueType: Class<T>,
        adapter: JsonAdapter<T>? = null,
        expirationTime: Time? = null,
    ): PersistedMap<T> {
        // With no adapter given, the shared Moshi's adapter for valueType is used.
        val valueAdapter = adapter ?: moshi.adapter(valueType)
        return StoredMap(name, valueAdapter, expirationTime)
    }

    private inner class StoredMap<T : Any>(
        private val name: String,
        private val valueAdapter: JsonAdapter<T>,
        private val expirationTime: Time?,
        private val map: MutableMap<String, T> = LinkedHashMap(),
    ) : PersistedMap<T>, MutableMap<String, T> by map {
        private val mapAdapter: JsonAdapter<Map<String, Any?>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
        private val expiryAdapter: JsonAdapter<Map<String, Long>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType))
        private val expiries: MutableMap<String, Long> = LinkedHashMap()

        init {
            // Entries whose time has passed are dropped as the map is read.
            val time = now().toMillis()
            preferences.getString("$name.expiry", null)?.let { expiryAdapter.fromJson(it) }?.let { expiries.putAll(it) }
            preferences.getString(name, null)?.let { mapAdapter.fromJson(it) }?.forEach { (key, value) ->
                val expiry = expiries[key]
                // An entry with no deadline is kept; one with deadline 1000 is kept when loaded at
                // 999 and dropped at 1000, since the test is strictly greater.
                if (expiry == null || expiry > time) {
                    // An entry whose stored value converts to null is left out.
                    valueAdapter.fromJsonValue(value)?.let { map[key] = it }
                } else {
                    expiries.remove(key)
                }
            }
        }

        override fun save() {
            preferences.edit()
                .putString(name, mapAdapter.toJson(map.mapValues { valueAdapter.toJsonValue(it.value) }))
                .putString("$name.expiry", expiryAdapter.toJson(expiries))
                .apply()
        }

        /**
         * With a map-wide lifetime, every plain put gets a deadline; without one, the key's
         * earlier deadline is cleared so the value no longer expires.
         */
        override fun put(key: String, value: T): T? =
            if (expirationTime != null) put(key, value, expirationTime) else map.put(key, value).also { expiries.remove(key); save() }

        override fun put(key: String, value: T, expirationTime: Time): T? {
            // The deadline is absolute: a put at 5000 ms with a 60000 ms lifetime expires at
            // 65000.
            expiries[key] = now().toMillis() + expirationTime.toMillis()
            return map.put(key, value).also { save() }
        }

        /**
         * Each entry is put and saved one by one, so n entries write the preferences n times.
         */
        override fun putAll(from: Map<out String, T>) = from.forEach { (key, value) -> put(key, value) }

        override fun remove(key: String): T? {
            expiries.remove(key)
            return map.remove(key).also { save() }
        }

        override fun clear() {
            expiries.clear()
            map.clear()
            save()
        }
    }
}
