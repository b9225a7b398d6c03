package ir.tapsell.mediation.core.utils.common

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class LifecycleState {

    var isCompleted: Boolean = false
        private set
    private val relay = PublishRelay<Boolean>()

    /**
     * Only the first call emits on the relay, so repeated calls never re-run waiters. The state is
     * completed before the waiters run, so a waiter that waits again runs at once.
     */
    fun complete() {
        if (!isCompleted) {
            isCompleted = true
            relay.accept(true)
        }
    }

    fun wait(todo: () -> Unit) {
        if (isCompleted) {
            todo()
        } else {
            relay.justDo { todo() }
        }
    }
}
