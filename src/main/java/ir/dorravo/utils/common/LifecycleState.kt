package ir.dorravo.utils.common

import ir.dorravo.utils.common.rx.PublishRelay
import ir.dorravo.utils.common.rx.justDo

class LifecycleState {

    private var completed: Boolean = false
    private val relay = PublishRelay<Boolean>()

    fun isCompleted(): Boolean = completed

    /**
     * Only the first call emits on the relay, so repeated calls never re-run waiters.
     */
    fun complete() {
        if (!completed) {
            completed = true
            relay.accept(true)
        }
    }

    fun wait(todo: () -> Unit) {
        if (completed) {
            todo()
        } else {
            relay.justDo { todo() }
        }
    }
}
