package ir.dorravo.utils.common.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject
import ir.dorravo.utils.common.Time
import java.util.concurrent.TimeUnit

/**
 * A hot stream that never completes or fails: values given to [accept] go to the current
 * subscribers only.
 */
class PublishRelay<T : Any> : Observable<T>() {
    private val subject = PublishSubject.create<T>().toSerialized()

    fun accept(value: T) = subject.onNext(value)

    fun debounce(time: Time): Observable<T> = debounce(time.toMillis(), TimeUnit.MILLISECONDS)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
