/*
 * Supplies a value of T on demand through get.
 */
package ir.tapsell.mediation.core.utils.common.di

interface Provider<T> {
    fun get(): T
}
