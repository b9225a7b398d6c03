package ir.dorravo.notification.utils.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * A subject that only takes values: subscribers get the values accepted after they subscribed,
 * and the stream never ends.
 */
class PublishRelay<T : Any> private constructor() : Observable<T>(), Consumer<T> {
    private val subject = PublishSubject.create<T>().toSerialized()

    override fun accept(value: T) = subject.onNext(value)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    companion object {
        @JvmStatic
        fun <T : Any> create(): PublishRelay<T> = PublishRelay()
    }
}
