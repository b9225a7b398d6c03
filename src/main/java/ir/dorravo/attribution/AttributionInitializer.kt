/*
 * Runs after CoreInitializer. It stores the core component for MetrixAttribution, registers the
 * referrer event name as a system DataEvent, and only then starts capturing the install referrer.
 */
package ir.dorravo.attribution

import android.content.Context
import androidx.startup.Initializer
import ir.dorravo.attribution.component.ComponentHolder
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.internal.init.CoreComponent
import ir.dorravo.internal.init.CoreInitializer
import ir.dorravo.internal.messaging.DataEvent

/**
 * Starts attribution after the core and reads the install referrer.
 */
class AttributionInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Throws when the core has not registered its component.
        val core = MetrixInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        // Set before the capture starts, so MetrixAttribution calls work from this point on.
        ComponentHolder.coreComponent = core
        core.messageRegistry().withSystemEvent(ReferrerCapture.EVENT, DataEvent::class.java)
        ReferrerCapture(core).capture()
    }

    /**
     * androidx.startup runs CoreInitializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)
}
