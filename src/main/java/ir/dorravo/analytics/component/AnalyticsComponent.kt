/*
 * Builds one EventSender from the core's message courier and config when it is created, and gives
 * the analytics API both that sender and the core.
 */
package ir.dorravo.analytics.component

import ir.dorravo.analytics.events.EventSender
import ir.dorravo.internal.init.CoreComponent

/**
 * The analytics parts, made on the core's.
 */
class AnalyticsComponent internal constructor(private val core: CoreComponent) {
    private val eventSender = EventSender(core.messageCourier(), core.metrixConfig())

    fun coreComponent(): CoreComponent = core
    internal fun eventSender(): EventSender = eventSender
}
