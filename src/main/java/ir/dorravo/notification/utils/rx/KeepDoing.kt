package ir.dorravo.notification.utils.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import ir.dorravo.internal.log.Mlog

/**
 * Subscribes for good: an error thrown while handling one value goes to onError and the
 * subscription stays alive for the next values.
 */
fun <T> keepDoing(
    observable: Observable<T>,
    tag: String,
    onError: (Throwable) -> Unit,
    onNext: (T) -> Unit
): Disposable = observable.subscribe({
    try {
        onNext(it)
    } catch (e: Throwable) {
        onError(e)
    }
}, onError)

fun <T> Observable<T>.keepDoing(tag: String, onNext: (T) -> Unit): Disposable =
    keepDoing(this, tag, { Mlog.error(tag, it) }, onNext)
