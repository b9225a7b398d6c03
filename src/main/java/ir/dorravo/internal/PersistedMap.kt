package ir.dorravo.internal

import ir.dorravo.utils.common.Time

interface PersistedMap<T : Any> : MutableMap<String, T> {
    fun save()

    /**
     * Like put(), but the entry is dropped once expirationTime has passed.
     */
    fun put(key: String, value: T, expirationTime: Time): T?
}
