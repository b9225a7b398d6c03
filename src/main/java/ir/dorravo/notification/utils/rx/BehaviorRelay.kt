/*
 * Wraps a serialized BehaviorSubject that takes values only through accept, so it never completes
 * or errors.
 */
package ir.dorravo.notification.utils.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

/**
 * A relay that replays the latest accepted value to each new subscriber.
 */
class BehaviorRelay<T : Any> private constructor() : Observable<T>(), Consumer<T> {
    /**
     * toSerialized lets accept be called from several threads at once.
     */
    private val subject = BehaviorSubject.create<T>().toSerialized()

    override fun accept(value: T) = subject.onNext(value)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    companion object {
        @JvmStatic
        fun <T : Any> create(): BehaviorRelay<T> = BehaviorRelay()
    }
}
