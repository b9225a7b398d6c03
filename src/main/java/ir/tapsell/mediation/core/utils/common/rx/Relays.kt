package ir.tapsell.mediation.core.utils.common.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.TimeUnit

/**
 * A subject that only takes values: it never completes or fails.
 */
abstract class Relay<T : Any>(private val subject: Subject<T>) : Observable<T>(), Consumer<T> {
    override fun accept(value: T) = subject.onNext(value)
    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}

/**
 * Hands each value to the observers subscribed at that moment.
 */
class PublishRelay<T : Any> : Relay<T>(PublishSubject.create<T>().toSerialized())

/**
 * Also hands its latest value to each new observer.
 */
class BehaviorRelay<T : Any> : Relay<T>(BehaviorSubject.create<T>().toSerialized())

fun <T : Any> Observable<T>.justDo(onNext: (T) -> Unit): Disposable = subscribe { onNext(it) }

fun <T : Any> Observable<T>.debounce(time: Time): Observable<T> = debounce(time.toMillis(), TimeUnit.MILLISECONDS)
