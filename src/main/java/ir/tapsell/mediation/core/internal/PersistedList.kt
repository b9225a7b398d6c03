/*
 * A MutableList of non-null items plus a save() that implementations supply.
 */
package ir.tapsell.mediation.core.internal

interface PersistedList<T : Any> : MutableList<T> {

    fun save()
}
