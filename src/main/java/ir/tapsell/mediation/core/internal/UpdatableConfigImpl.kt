/*
 * Implements the update contract over a BehaviorRelay: updateConfig pushes true into it, and each
 * onConfigUpdate subscribes its callback wrapped as a Boolean listener.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class UpdatableConfigImpl : UpdatableConfig {

    private val relay = BehaviorRelay<Boolean>()
    override fun updateConfig() {
        relay.accept(true)
    }

    override fun onConfigUpdate(onUpdate: () -> Unit) {
        relay.justDo(
            onNext = InvokeCallbackOnTrue(onUpdate)
        )
    }
}
