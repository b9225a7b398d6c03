package ir.tapsell.mediation.utils.common

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

/**
 * The relay stored under key, made and stored on first use.
 */
internal fun <T : Any> MutableMap<String, PublishRelay<T>>.fetchOrCreate(key: String): PublishRelay<T> =
    getOrPut(key) { PublishRelay() }
