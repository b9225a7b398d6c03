package ir.dorravo.utils.common.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import ir.dorravo.internal.log.Mlog

/**
 * Subscribes with [onNext]; an error thrown on the way is logged instead of reaching rx's global
 * handler.
 */
fun <T> Observable<T>.justDo(onNext: (T) -> Unit): Disposable =
    subscribe({ onNext(it) }, { Mlog.error("Utils", it) })
