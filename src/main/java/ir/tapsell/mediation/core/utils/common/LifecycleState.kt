package ir.tapsell.mediation.core.utils.common

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class LifecycleState {

    var isCompleted: Boolean = false
        private set
    private val relay = PublishRelay<Boolean>()

    /**
     * Only the first call emits on the relay, so repeated calls never re-run waiters; later calls
     * just leave isCompleted true.
     */
    fun complete() {
        if (!isCompleted) {
            relay.accept(true)
        }
        isCompleted = true
    }

    fun wait(todo: () -> Unit) {
        if (isCompleted) {
            todo()
        } else {
            relay.justDo { todo() }
        }
    }
}
