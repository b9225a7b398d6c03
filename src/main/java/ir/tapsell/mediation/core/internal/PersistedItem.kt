/*
 * Holder for one nullable value, with get, set and delete.
 */
package ir.tapsell.mediation.core.internal

import kotlin.reflect.KProperty

/**
 * Stores one value of given type
 */
interface PersistedItem<T : Any> {
    fun get(): T?
    fun set(value: T)
    fun delete()

    /**
     * Lets an item back a property through by, so reading that property can give null.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = get()
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
}
