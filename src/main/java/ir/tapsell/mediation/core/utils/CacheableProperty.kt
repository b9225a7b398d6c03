/*
 * Two cacheable overloads build a CacheableDelegate, from either a key provider and creator or a
 * source and transformer.
 */
package ir.tapsell.mediation.core.utils

import a8.a_2
import a8.c_2

internal fun <T> a_2.cacheable(keyProvider: () -> Any?, creator: () -> T): c_2 =
    CacheableDelegate(keyProvider, CreatorFunction(creator), IdentityKey)

internal fun <S, T> a_2.cacheable(sourceProvider: () -> S, transformer: (S) -> T): c_2 =
    CacheableDelegate(sourceProvider, transformer, IdentityTransform)
