/*
 * Turns revenue and custom-event calls into messages for the courier. Both methods follow the same
 * order: check AnalyticsGuard against the config and return silently if it refuses, log the
 * received values, then hand a Revenue or Action message to the courier with
 * SendPriority.WHENEVER. The class keeps no state beyond its two injected collaborators.
 */
package ir.dorravo.analytics.events

import ir.dorravo.analytics.AnalyticsGuard
import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.MessageCourier

internal class EventSender(
    private val courier: MessageCourier,
    private val config: MetrixConfig,
) {

    fun trackRevenue(slug: String? = null, customName: String? = null, revenue: Double, currency: RevenueCurrency) {
        // Runs before logging, so a refused call leaves no log entry either.
        if (!AnalyticsGuard.isAllowed(config)) {
            return
        }
        Mlog.info.message("New revenue received").withTag("Action")
            .withData("Slug", slug)
            .withData("CustomName", customName)
            .withData("Revenue", revenue)
            .logCatData()
            .log()
        courier.newMessage(
            Revenue(slug = slug, customName = customName, revenue = revenue, currency = currency),
            SendPriority.WHENEVER
        )
    }

    fun trackCustomEvent(slug: String? = null, customName: String? = null, attributes: Map<String, Any>?) {
        if (!AnalyticsGuard.isAllowed(config)) {
            return
        }
        Mlog.info.message("New custom event received").withTag("Action")
            .withData("Slug", slug)
            .withData("CustomName", customName)
            .withData("Attributes", attributes)
            .logCatData()
            .log()
        // A null attributes map is sent as an empty map; slug and customName may both be null and
        // are passed on unchecked.
        courier.newMessage(
            Action(
                slug = slug,
                customName = customName,
                attributes = attributes ?: mapOf()
            ),
            SendPriority.WHENEVER
        )
    }
}
