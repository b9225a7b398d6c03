/*
 * A mutable set held in memory and stored in SharedPreferences under one key as a JSON list of
 * elementType values. It is loaded lazily from that key on first use. Each mutating call marks it
 * dirty and signals the storage's save debouncer, and a later persist call writes the whole set
 * only if it changed since the last write.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

internal class PrefsPersistedSet(
    private val storage: TapsellStorage,
    private val key: String,
    private val elementType: Class<*>
) : PersistedSet<Any?>, PrefsPersistable {

    /**
     * Built lazily, so storage's Moshi is only asked for an adapter of this element type when the
     * set is first loaded or written.
     */
    private val adapter by lazy(createAdapter@{
        val listType = Types.newParameterizedType(List::class.java, elementType)
        storage.moshi.adapter<List<Any?>>(listType)
    })

    private val set: MutableSet<Any?> by lazy(createSet@{
        // A missing key yields an empty set, and a stored JSON null from fromJson also falls back
        // to empty.
        val current: List<Any?> = storage.sharedPreferences.getString(key, null)?.let {
            adapter.fromJson(it)
        } ?: emptyList()
        // Turning the list into a set drops duplicates, so a stored list [a, a, b] loads as two
        // elements.
        current.toMutableSet()
    })

    private var dirty = false

    override fun add(element: Any?): Boolean {
        val result = set.add(element)
        // save runs even when add returns false, so an unchanged set is still marked dirty and
        // rewritten on the next persist.
        save()
        return result
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        val result = set.addAll(elements)
        save()
        return result
    }

    override fun clear() {
        set.clear()
        save()
    }

    override fun contains(element: Any?): Boolean = set.contains(element)

    override fun containsAll(elements: Collection<Any?>): Boolean = set.containsAll(elements)

    override fun isEmpty(): Boolean = set.isEmpty()

    override fun iterator(): MutableIterator<Any?> = set.iterator()

    override fun remove(element: Any?): Boolean {
        val result = set.remove(element)
        save()
        return result
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        val result = set.removeAll(elements.toSet())
        save()
        return result
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        val result = set.retainAll(elements.toSet())
        save()
        return result
    }

    // Marks the set as changed and requests a debounced write to storage
    override fun save() {
        dirty = true
        storage.saveDebouncer.accept(true)
    }

    override val size: Int
        get() = set.size

    override fun toString(): String = set.toString()

    override fun persist(it: SharedPreferences.Editor) {
        if (dirty) {
            // The whole set is written as a list in the set's iteration order, replacing whatever
            // the key held before.
            it.putString(key, adapter.toJson(set.toList()))
            // Clearing the flag means a later persist with no changes in between writes nothing.
            dirty = false
        }
    }
}
