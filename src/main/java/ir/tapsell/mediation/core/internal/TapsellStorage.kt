/*
 * Keeps SDK state in one private SharedPreferences file. Maps and lists made here register with
 * the storage. Any change marks the collection dirty and signals a shared relay. 200 ms after the
 * last signal, every registered collection writes its dirty JSON into one editor, which is applied
 * as a single batch. Stored strings skip this path and apply each write at once. Each collection
 * reads its JSON back when constructed and ignores data that does not parse.
 */
package ir.tapsell.mediation.core.internal

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.debounce
import ir.tapsell.mediation.core.utils.common.rx.justDo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The SDK's persistence on SharedPreferences. Stored collections are written as JSON, a short
 * while after their last change.
 */
class TapsellStorage(val moshi: TapsellMoshi, context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("tapsell_mediation_store", Context.MODE_PRIVATE)

    /**
     * Every collection made by createStoredMap or createStoredList. None is ever removed, so each
     * one is visited on every batch.
     */
    private val persistables = mutableListOf<PrefsPersistable>()

    /**
     * Each collection's save() pushes into this relay. The debounce set up in init turns a burst
     * of saves into one persistAll.
     */
    val saveDebouncer = PublishRelay<Boolean>()

    init {
        // With the 200 ms window, changes at 0, 150 and 300 ms give a single write around 500 ms,
        // which covers all three changes.
        saveDebouncer.debounce(millis(200)).justDo { persistAll() }
    }

    @Synchronized
    private fun persistAll() {
        // One editor is shared by all collections, so a batch lands as one apply. Collections that
        // are not dirty add nothing to it.
        val editor = sharedPreferences.edit()
        persistables.forEach { it.persist(editor) }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

    @Synchronized
    private fun <T : PrefsPersistable> register(item: T): T = item.also { persistables.add(it) }

    fun <T : Any> createStoredMap(name: String, type: Class<T>): PersistedMap<T> =
        register(PrefsPersistedMap(this, name, type))

    fun <T : Any> createStoredList(name: String, type: Class<T>): PersistedList<T> =
        register(PrefsPersistedList(this, name, type))

    /**
     * Property delegate. A read returns default when the key is absent, and each assignment
     * applies its own edit at once instead of joining the debounced batch.
     */
    fun storedString(key: String, default: String): ReadWriteProperty<Any?, String> =
        object : ReadWriteProperty<Any?, String> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): String =
                sharedPreferences.getString(key, default) ?: default

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
                sharedPreferences.edit().putString(key, value).apply()
            }
        }
}

/**
 * A map kept under one preference key; entries put with an expiration time are dropped once it
 * has passed.
 */
internal class PrefsPersistedMap<T : Any>(
    private val storage: TapsellStorage,
    private val key: String,
    type: Class<T>,
    private val map: MutableMap<String, T> = mutableMapOf()
) : PersistedMap<T>, MutableMap<String, T> by map, PrefsPersistable {
    /**
     * The whole map is stored as one JSON object under key.
     */
    private val adapter: JsonAdapter<Map<String, T>> =
        storage.moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, type))
    /**
     * Expiration deadlines, in epoch ms, stored under key with "-expirations" appended.
     */
    private val expirationAdapter: JsonAdapter<Map<String, Long>> =
        storage.moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType))
    /**
     * Holds only the keys that were put with an expiration time; a key missing here never expires.
     */
    private val expirations = mutableMapOf<String, Long>()
    private var dirty = false

    init {
        // If the stored JSON is missing or fails to parse, nothing is loaded and the map keeps
        // what it was given.
        storage.sharedPreferences.getString(key, null)?.let { json ->
            runCatching { adapter.fromJson(json) }.getOrNull()?.let { map.putAll(it) }
        }
        storage.sharedPreferences.getString("$key-expirations", null)?.let { json ->
            runCatching { expirationAdapter.fromJson(json) }.getOrNull()?.let { expirations.putAll(it) }
        }
        // Entries already past their deadline at load are dropped. The removal is only in memory
        // until a later change marks the map dirty.
        removeExpired()
    }

    /**
     * Only get and construction call this. Delegated members such as size, containsKey or
     * iteration can still see entries whose deadline has passed.
     */
    private fun removeExpired() {
        val time = System.currentTimeMillis()
        // A key is dropped only when its deadline is strictly earlier than now: a deadline of 1000
        // with now 1000 keeps the entry, and now 1001 drops it.
        expirations.filterValues { it < time }.keys.forEach {
            map.remove(it)
            expirations.remove(it)
        }
    }

    override fun get(key: String): T? {
        removeExpired()
        return map[key]
    }

    /**
     * A plain put clears any earlier deadline for the key, so the entry stops expiring.
     */
    override fun put(key: String, value: T): T? = map.put(key, value).also { expirations.remove(key); save() }

    override fun put(key: String, value: T, expirationTime: Time): T {
        // The deadline is now plus the duration. For example, a put at 10,000 ms with 5 s stores
        // 15,000, and from 15,001 ms on, get returns null.
        expirations[key] = System.currentTimeMillis() + expirationTime.toMillis()
        map[key] = value
        save()
        return value
    }

    override fun putAll(from: Map<out String, T>) {
        map.putAll(from)
        // Entries from putAll lose any deadline they had, the same as a plain put.
        from.keys.forEach { expirations.remove(it) }
        save()
    }

    override fun remove(key: String): T? = map.remove(key).also { expirations.remove(key); save() }

    override fun clear() {
        map.clear()
        expirations.clear()
        save()
    }

    /**
     * Only marks the map and signals the relay; the actual write happens later, in persist, during
     * the next batch.
     */
    override fun save() {
        dirty = true
        storage.saveDebouncer.accept(true)
    }

    /**
     * A map that has not changed since the last batch writes nothing. A changed one writes both
     * entries and deadlines from snapshot copies, then clears dirty.
     */
    override fun persist(it: SharedPreferences.Editor) {
        if (dirty) {
            it.putString(key, adapter.toJson(map.toMap()))
            it.putString("$key-expirations", expirationAdapter.toJson(expirations.toMap()))
            dirty = false
        }
    }

    override fun toString(): String = map.toString()
}

/**
 * A list kept under one preference key.
 */
internal class PrefsPersistedList<T : Any>(
    private val storage: TapsellStorage,
    private val key: String,
    type: Class<T>,
    private val list: MutableList<T> = mutableListOf()
) : PersistedList<T>, MutableList<T> by list, PrefsPersistable {
    /**
     * The whole list is stored as one JSON array under key.
     */
    private val adapter: JsonAdapter<List<T>> =
        storage.moshi.adapter(Types.newParameterizedType(List::class.java, type))
    private var dirty = false

    init {
        // Parsed items are appended after any items the passed list already holds. If the JSON is
        // missing or fails to parse, nothing is added.
        storage.sharedPreferences.getString(key, null)?.let { json ->
            runCatching { adapter.fromJson(json) }.getOrNull()?.let { list.addAll(it) }
        }
    }

    /**
     * Each overridden mutator delegates and then calls save(). Other changes made through
     * delegated members, such as iterator or subList removals, reach the list without scheduling a
     * write.
     */
    override fun add(element: T): Boolean = list.add(element).also { save() }
    override fun add(index: Int, element: T) = list.add(index, element).also { save() }
    override fun addAll(elements: Collection<T>): Boolean = list.addAll(elements).also { save() }
    override fun remove(element: T): Boolean = list.remove(element).also { save() }
    override fun removeAt(index: Int): T = list.removeAt(index).also { save() }
    /**
     * The elements are turned into a set first, so removal checks use hashing and duplicates in
     * the argument do not matter.
     */
    override fun removeAll(elements: Collection<T>): Boolean = list.removeAll(elements.toSet()).also { save() }
    override fun retainAll(elements: Collection<T>): Boolean = list.retainAll(elements.toSet()).also { save() }
    override fun set(index: Int, element: T): T = list.set(index, element).also { save() }
    override fun clear() = list.clear().also { save() }

    override fun save() {
        dirty = true
        storage.saveDebouncer.accept(true)
    }

    /**
     * Writes only if something changed since the last batch, from a snapshot copy, then clears
     * dirty.
     */
    override fun persist(it: SharedPreferences.Editor) {
        if (dirty) {
            it.putString(key, adapter.toJson(list.toList()))
            dirty = false
        }
    }

    override fun toString(): String = list.toString()
}
