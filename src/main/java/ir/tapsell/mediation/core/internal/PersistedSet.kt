/*
 * A MutableSet with an extra save() operation for implementations to define.
 */
package ir.tapsell.mediation.core.internal

interface PersistedSet<T> : MutableSet<T> {

    fun save()
}
