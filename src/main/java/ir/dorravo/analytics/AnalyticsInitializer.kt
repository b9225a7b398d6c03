/*
 * This androidx.startup initializer runs after the core's. It takes the core component, registers
 * the analytics message types in the core's registry, then builds the analytics component,
 * publishes it and returns it. If the core component is missing, startup stops with an exception.
 */
package ir.dorravo.analytics

import android.content.Context
import androidx.startup.Initializer
import ir.dorravo.analytics.component.AnalyticsComponent
import ir.dorravo.analytics.component.ComponentHolder
import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.internal.init.CoreComponent
import ir.dorravo.internal.init.CoreInitializer
import ir.dorravo.internal.messaging.DataEvent

/**
 * Starts analytics after the core: registers its message types and its component.
 */
class AnalyticsInitializer : Initializer<AnalyticsComponent> {
    override fun create(context: Context): AnalyticsComponent {
        // getComponent returns null when the core has not registered itself, and that case throws.
        val core = MetrixInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        core.messageRegistry().apply {
            withCustomMessage("event", Action::class.java)
            withCustomMessage("revenue", Revenue::class.java)
            withSystemEvent("identify", Identify::class.java)
            // Each user event name maps to DataEvent, so the messages that MetrixAnalytics.User
            // sends have a registered type.
            MetrixAnalytics.USER_EVENTS.forEach { withSystemEvent(it, DataEvent::class.java) }
        }
        val analytics = AnalyticsComponent(core)
        // Stored for MetrixAnalytics, which reads it on every call, and also registered with
        // MetrixInternals under "Analytics".
        ComponentHolder.analyticsComponent = analytics
        MetrixInternals.registerComponent("Analytics", AnalyticsComponent::class.java, analytics)
        return analytics
    }

    /**
     * This makes androidx.startup run CoreInitializer first, so the lookup above can succeed.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)
}
