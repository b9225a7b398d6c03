/*
 * Keeps the SDK configuration sent by the server in a persisted string map and turns its entries
 * into typed values. fetchConfig asks the entry service for the config, merges the response into
 * the stored map and reports success or a retry to the task. initializeReporting schedules a
 * periodic fetch whose interval is itself read from the stored config. Each typed getter reads the
 * raw string through getRawValue, treats a missing or empty entry as absent, then parses it. When
 * parsing fails, it logs a warning and returns the caller's default. List and object values are
 * parsed as JSON with adapters from MetrixMoshi.
 */
package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.network2.EntryServiceProvider
import ir.dorravo.tasks.ConfigFetchTask
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.callBy
import ir.dorravo.utils.common.days
import ir.dorravo.utils.common.millis

import com.squareup.moshi.Types as TypeHelper

internal class MetrixConfig(
    private val taskScheduler: TaskScheduler,
    private val entryServiceProvider: EntryServiceProvider,
    private val moshi: MetrixMoshi,
    storage: MetrixStorage,
) {
    /**
     * Persisted under the name "sdk-config"; values stay raw strings and are parsed again on each
     * read.
     */
    private val config = storage.createStoredMap("sdk-config", String::class.java)

    internal fun fetchConfig(result: TaskResult) {
        // The request carries the SDK version name and code and the app id. putAll merges, so keys
        // absent from a response keep their stored values.
        entryServiceProvider.entryService
            .getSdkConfig("2.7.0", 200070099, MetrixInternals.appId)
            .callBy({
                Mlog.debug("Config", "New SDK config was retrieved successfully.", "Config" to it)
                config.putAll(it)
                result.success()
            }, onFailure = { error ->
                Mlog.error("Config", "Failure trying to get SDK config. Scheduling a retry.", error)
                result.retry()
            })
    }

    internal fun initializeReporting() {
        // The interval comes from configUpdateInterval and defaults to one day when that key is
        // missing or invalid.
        taskScheduler.schedulePeriodicTask(ConfigFetchTask.Periodic(getTime("configUpdateInterval", 1L.days)))
    }

    /**
     * Returns the stored map itself rather than a copy.
     */
    fun getAllConfig(): PersistedMap<String> {
        return config
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val value = getRawValue(key) ?: return defaultValue
        // Only "true" or "false" in any letter case is accepted, so "TRUE" gives true, while "yes"
        // or "1" logs a warning and returns the default.
        if (!value.equals("true", ignoreCase = true) &&
            !value.equals("false", ignoreCase = true)
        ) {
            // Invalid boolean
            logInvalidValue(key, value, "boolean")
            return defaultValue
        }
        return value.toBoolean()
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        val value = getRawValue(key) ?: return defaultValue
        // "1.5" gives 1.5f, while "abc" becomes null and falls through to the logged default.
        return try {
            value.toFloatOrNull()
        } catch (ex: NumberFormatException) {
            null
        }
                ?: run {
                    logInvalidValue(key, value, "float")
                    defaultValue
                }
    }

    fun getInteger(key: String, defaultValue: Int): Int {
        val value = getRawValue(key) ?: return defaultValue
        // Text outside the Int range, such as "3000000000", parses to null and falls back to the
        // default after a warning.
        return value.toIntOrNull()
                ?: run {
                    logInvalidValue(key, value, "integer")
                    defaultValue
                }
    }

    fun getIntegerList(key: String, defaultValue: List<Int> = listOf()): List<Int> {
        // The value must be a JSON array such as "[1,2,3]". Malformed JSON logs and returns the
        // default, and a JSON null returns the default without logging.
        val value = getRawValue(key) ?: return defaultValue
        val parametrizedType = TypeHelper.newParameterizedType(
            List::class.java, Int::class.javaObjectType
        )
        val adapter: JsonAdapter<List<Int>> = moshi.adapter(parametrizedType)
        return try {
            adapter.fromJson(value)
        } catch (ex: Exception) {
            logInvalidValue(key, value, "integer list")
            defaultValue
        } ?: defaultValue
    }

    fun getLong(key: String, defaultValue: Long): Long {
        val value = getRawValue(key) ?: return defaultValue
        return value.toLongOrNull()
                ?: run {
                    logInvalidValue(key, value, "long")
                    defaultValue
                }
    }

    fun <T : Any> getObject(key: String, defaultValue: T, adapter: JsonAdapter<T>): T {
        // A parse exception logs and gives the default; a null result from the adapter also ends
        // in the default, without logging.
        return getRawValue(key)?.let {
            try {
                adapter.fromJson(it)
            } catch (ex: Exception) {
                logInvalidValue(key, it, "object")
                defaultValue
            }
        } ?: defaultValue
    }

    fun <T : Any> getObjectList(
        key: String,
        type: Class<T>,
        defaultValue: List<T> = listOf()
    ): List<T> {
        val value = getRawValue(key) ?: return defaultValue
        val parametrizedType = TypeHelper.newParameterizedType(
            List::class.java, type
        )
        // A new List adapter for the given element class is requested on every call.
        val adapter: JsonAdapter<List<T>> = moshi.adapter(parametrizedType)
        return try {
            adapter.fromJson(value)
        } catch (ex: Exception) {
            // Invalid object
            logInvalidValue(key, value, "object list")
            defaultValue
        } ?: defaultValue
    }

    fun getString(key: String, defaultValue: String): String {
        // Unlike the typed getters, this reads the map directly, so a stored empty string is
        // returned as is rather than replaced by the default.
        return config[key] ?: defaultValue
    }

    fun getStringList(key: String, defaultValue: List<String> = listOf()): List<String> {
        val value = getRawValue(key) ?: return defaultValue
        val parametrizedType = TypeHelper.newParameterizedType(
            List::class.java, String::class.java
        )
        val adapter: JsonAdapter<List<String>> = moshi.adapter(parametrizedType)
        return try {
            adapter.fromJson(value)
        } catch (ex: Exception) {
            logInvalidValue(key, value, "string list")
            defaultValue
        } ?: defaultValue
    }

    fun getTime(key: String, defaultValue: Time): Time {
        val value = getRawValue(key) ?: return defaultValue
        // The number is turned into a Time through millis, so "3600000" becomes 3,600,000
        // milliseconds; non-numbers are logged as an invalid long.
        return value.toLongOrNull()?.millis
                ?: run {
                    logInvalidValue(key, value, "long")
                    defaultValue
                }
    }

    fun getRawValue(key: String): String? {
        // Reuses getString with an empty default, so a missing key and a stored empty string both
        // come back as null.
        return getString(key, "").let {
            if (it.isNotEmpty()) it else null
        }
    }

    private fun logInvalidValue(key: String, value: String, type: String) {
        Mlog.warn(
            "Config", "There was an invalid $type value in the config store",
            "key" to key, "value" to value
        )
    }

    fun <T : Any> getObject(key: String, valueType: Class<T>, defaultValue: T): T {
        return getObject(key, defaultValue, moshi.adapter(valueType))
    }

    fun <T : Any> getObjectList(
        key: String,
        type: Class<T>,
        defaultValue: List<T> = listOf(),
        adapter: JsonAdapter<T>?
    ): List<T> {
        // A supplied adapter is passed to MetrixMoshi.enhance for the element type before parsing,
        // so the list adapter built by the other overload can use it.
        adapter?.also {
            moshi.enhance {
                add(type, adapter)
            }
        }
        return getObjectList(key, type, defaultValue)
    }
}
