/*
 * Collapses bursts of ad requests per zone. Each zone gets a debounced PublishRelay, and when the
 * burst settles, only the action passed with the first submission runs. Actions passed while that
 * zone's relay already exists are dropped; those calls only push another value into the relay.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.debounce
import ir.tapsell.mediation.core.utils.common.rx.justDo

class RequestDebouncer(
    val controller: AdRequestController,
    val config: CoreConfig
) {

    private val relays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun submitRequest(
        zoneId: String,
        action: (Boolean) -> Unit
    ) {
        Tlog.trace(
            LogTag.T_MEDIATOR, LogTag.T_REQUEST,
            "Ad request was invoked.", "ZoneId" to zoneId
        )
        // One debounced relay per zone; repeated requests within the debounce time collapse into one
        if (zoneId !in relays) {
            relays[zoneId] = PublishRelay()
            relays[zoneId]
                ?.debounce(config.getTime("adRequestDebounceTime", 300L.millis))
                ?.justDo {
                    // Removing the relay before the action runs lets the next submission for this
                    // zone start a fresh burst with its own action.
                    relays.remove(zoneId)
                    action.invoke(it)
                }
        }
        relays[zoneId]?.accept(true)
    }
}
