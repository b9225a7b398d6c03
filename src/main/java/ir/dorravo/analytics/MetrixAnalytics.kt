/*
 * Each call reads the analytics component that AnalyticsInitializer stores, so it must run after
 * startup: reading the lateinit holder earlier throws. Events and revenues go to the component's
 * EventSender, named either by a slug or by a custom name. User calls post DataEvent messages
 * under the three user event names through the core's message courier, and the custom id calls
 * also update the core's UserIdProvider.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.component.ComponentHolder
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.device.JsonUtils
import ir.dorravo.internal.messaging.DataEvent
import ir.dorravo.internal.messaging.SendPriority

/**
 * The analytics API: custom events and revenue, named by a slug made on the panel or by a name,
 * and the user's data.
 */
object MetrixAnalytics {
    internal const val USER_PROFILE = "userProfile"
    internal const val USER_ATTRIBUTES = "userAttributes"
    internal const val USER_CHANNELS = "userChannels"
    /**
     * AnalyticsInitializer registers each of these names as a system event with the DataEvent
     * type.
     */
    internal val USER_EVENTS = listOf(USER_PROFILE, USER_ATTRIBUTES, USER_CHANNELS)

    /**
     * The holder is read on every call rather than cached, so calls see the component once the
     * initializer has set it.
     */
    private val component get() = ComponentHolder.analyticsComponent

    /**
     * Null attribute values are left out.
     */
    @JvmStatic
    @JvmOverloads
    fun newEvent(slug: String, attributes: Map<String, Any?>? = null) =
        component.eventSender().trackCustomEvent(slug = slug, attributes = attributes?.let { JsonUtils.removeNullValues(it) })

    /**
     * Works like newEvent, but names the event by a custom name instead of a slug.
     */
    @JvmStatic
    @JvmOverloads
    fun newEventByName(name: String, attributes: Map<String, Any?>? = null) =
        component.eventSender().trackCustomEvent(customName = name, attributes = attributes?.let { JsonUtils.removeNullValues(it) })

    /**
     * When the caller gives no currency, IRR is used; the amount is passed on unchanged.
     */
    @JvmStatic
    @JvmOverloads
    fun newRevenue(slug: String, revenue: Double, currency: RevenueCurrency = RevenueCurrency.IRR) =
        component.eventSender().trackRevenue(slug = slug, revenue = revenue, currency = currency)

    @JvmStatic
    @JvmOverloads
    fun newRevenueByName(name: String, revenue: Double, currency: RevenueCurrency = RevenueCurrency.IRR) =
        component.eventSender().trackRevenue(customName = name, revenue = revenue, currency = currency)

    /**
     * The listener hears the user id that the server gave this device, at once when it is known.
     */
    @JvmStatic
    fun setUserIdListener(listener: UserIdListener) =
        component.coreComponent().userIdProvider().addUserIdListener { listener.onUserIdReceived(it) }

    object User {
        /**
         * Every user message is one DataEvent queued with WHENEVER priority, unlike the IMMEDIATE
         * Identify messages below.
         */
        private fun send(event: String, data: Map<String, String>) =
            component.coreComponent().messageCourier().newMessage(DataEvent(event, data), SendPriority.WHENEVER)

        /**
         * Each profile setter sends a single-key map; for example, setCity("Tabriz") sends
         * userProfile with {city=Tabriz}.
         */
        private fun setProfile(key: String, value: String) = send(USER_PROFILE, mapOf(key to value))

        @JvmStatic fun setEmail(email: String) = setProfile("email", email)
        @JvmStatic fun setHashedEmail(hashedEmail: String) = setProfile("hashedEmail", hashedEmail)
        @JvmStatic fun setPhoneNumber(phoneNumber: String) = setProfile("phoneNumber", phoneNumber)
        @JvmStatic fun setHashedPhoneNumber(hashedPhoneNumber: String) = setProfile("hashedPhoneNumber", hashedPhoneNumber)
        @JvmStatic fun setFirstName(firstName: String) = setProfile("firstName", firstName)
        @JvmStatic fun setLastName(lastName: String) = setProfile("lastName", lastName)
        /**
         * Sends the constant's name, so UserGender.FEMALE becomes "FEMALE".
         */
        @JvmStatic fun setGender(gender: UserGender) = setProfile("gender", gender.name)
        /**
         * Sent as the Long's decimal text; the unit is whatever the caller passes.
         */
        @JvmStatic fun setBirthday(birthday: Long) = setProfile("birthday", birthday.toString())
        @JvmStatic fun setCountry(country: String) = setProfile("country", country)
        @JvmStatic fun setRegion(region: String) = setProfile("region", region)
        @JvmStatic fun setCity(city: String) = setProfile("city", city)
        @JvmStatic fun setLocality(locality: String) = setProfile("locality", locality)
        @JvmStatic fun setFcmToken(token: String) = setProfile("fcmToken", token)

        /**
         * A null value is not dropped: toString() turns it into the text "null".
         */
        @JvmStatic
        fun setCustomAttribute(key: String, value: Any?) = send(USER_ATTRIBUTES, mapOf(key to value.toString()))

        /**
         * Maps the channel's name to "true", for example {PUSH=true}; channelDisabled sends
         * "false" under the same name.
         */
        @JvmStatic
        fun channelEnabled(channel: MessageChannel) = send(USER_CHANNELS, mapOf(channel.name to "true"))

        @JvmStatic
        fun channelDisabled(channel: MessageChannel) = send(USER_CHANNELS, mapOf(channel.name to "false"))

        /**
         * The custom id goes with every later parcel, and the server hears of it at once.
         */
        @JvmStatic
        fun setUserCustomId(userId: String) {
            // The id is stored first, and then an Identify message carrying it goes out with
            // IMMEDIATE priority.
            component.coreComponent().userIdProvider().setCustomUserId(userId)
            component.coreComponent().messageCourier().newMessage(Identify(userId), SendPriority.IMMEDIATE)
        }

        @JvmStatic
        fun deleteUserCustomId() {
            // Passing null removes the stored custom id; Identify(null) then reports the removal
            // at once.
            component.coreComponent().userIdProvider().setCustomUserId(null)
            component.coreComponent().messageCourier().newMessage(Identify(null), SendPriority.IMMEDIATE)
        }
    }
}
