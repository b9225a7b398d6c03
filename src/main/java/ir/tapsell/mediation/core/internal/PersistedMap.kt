/*
 * A string-keyed mutable map that adds save() and a put taking an expiration Time.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time

interface PersistedMap<T : Any> : MutableMap<String, T> {
    fun save()
    fun put(key: String, value: T, expirationTime: Time): T
}
