/*
 * Exposes analytics calls to JavaScript in a WebView under the name MetrixAnalyticsBridge. Each
 * JavaScript-callable method first checks that a WebView is attached and otherwise returns
 * silently. It then forwards its arguments to MetrixAnalytics or MetrixAnalytics.User, turning
 * JSON strings into maps through JsonBridgeHelper and enum names through valueOf. A WebView must
 * be attached, by the one-argument constructor or setWebView, before any call has an effect;
 * unregister detaches it again.
 */
package ir.dorravo.analytics.webbridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import ir.dorravo.analytics.MetrixAnalytics
import ir.dorravo.analytics.json.JsonBridgeHelper
import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.UserGender

class MetrixBridgeInstance() {

    companion object {
        /**
         * The name under which the page sees this object as a global, for example
         * MetrixAnalyticsBridge.newEvent(...).
         */
        private const val JAVASCRIPT_INTERFACE_NAME = "MetrixAnalyticsBridge"
    }

    private var isInitialized: Boolean = false
    /**
     * The state the guard reads: non-null from setWebView until unregister.
     */
    private var webView: WebView? = null

    /**
     * Registers the interface right away; the no-argument constructor leaves the bridge inert
     * until setWebView is called.
     */
    constructor(webView: WebView) : this() {
        this.setWebView(webView)
    }

    /**
     * Readiness means a WebView is attached.
     */
    private fun isInitialized(): Boolean {
        return webView != null
    }

    @JavascriptInterface
    fun setUserIdListener(userIdCallbackName: String) {
        if (!isInitialized()) return

        // The callback reads webView when the user ID arrives, so after unregister the view is
        // null and postJsCallback sends nothing; otherwise the ID goes to the page function named
        // by userIdCallbackName.
        MetrixAnalytics.setUserIdListener { userId ->
            JsonBridgeHelper.postJsCallback(webView, userIdCallbackName, userId)
        }
    }

    // **************************
    // ********* Events *********
    // **************************

    @JavascriptInterface
    fun newEvent(slug: String) {
        if (!isInitialized()) return

        MetrixAnalytics.newEvent(slug)
    }

    @JavascriptInterface
    fun newEvent(
        slug: String,
        attributesJson: String,
    ) {
        if (!isInitialized()) return

        // Malformed JSON makes Moshi throw here, so no event is recorded; JSON null yields a null
        // map, which is passed on as it is.
        val attributes = JsonBridgeHelper.parseMap(attributesJson)
        MetrixAnalytics.newEvent(slug, attributes)
    }

    @JavascriptInterface
    fun newEventByName(name: String) {
        if (!isInitialized()) return

        MetrixAnalytics.newEventByName(name)
    }

    @JavascriptInterface
    fun newEventByName(
        name: String,
        attributesJson: String,
    ) {
        if (!isInitialized()) return

        val attributes = JsonBridgeHelper.parseMap(attributesJson)
        MetrixAnalytics.newEventByName(name, attributes)
    }

    @JavascriptInterface
    fun newRevenueSimple(
        slug: String,
        revenue: Double,
    ) {
        if (!isInitialized()) return

        MetrixAnalytics.newRevenue(slug, revenue)
    }

    @JavascriptInterface
    fun newRevenueCurrency(
        slug: String,
        revenue: Double,
        currency: String,
    ) {
        if (!isInitialized()) return

        // valueOf needs the exact enum constant name; any other string throws
        // IllegalArgumentException and nothing is recorded.
        MetrixAnalytics.newRevenue(slug, revenue, RevenueCurrency.valueOf(currency))
    }

    @JavascriptInterface
    fun newRevenueByNameSimple(
        name: String,
        revenue: Double,
    ) {
        if (!isInitialized()) return

        MetrixAnalytics.newRevenueByName(name, revenue)
    }

    @JavascriptInterface
    fun newRevenueByNameCurrency(
        name: String,
        revenue: Double,
        currency: String,
    ) {
        if (!isInitialized()) return

        MetrixAnalytics.newRevenueByName(name, revenue, RevenueCurrency.valueOf(currency))
    }

    // *****************************
    // ********* User Data *********
    // *****************************

    @JavascriptInterface
    fun setUserEmail(email: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setEmail(email)
    }

    @JavascriptInterface
    fun setUserPhoneNumber(phoneNumber: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setPhoneNumber(phoneNumber)
    }

    @JavascriptInterface
    fun setUserHashedPhoneNumber(hashedPhoneNumber: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setHashedPhoneNumber(hashedPhoneNumber)
    }

    @JavascriptInterface
    fun setUserGender(gender: String) {
        if (!isInitialized()) return

        // As with currency, an unknown gender name throws before anything is set.
        MetrixAnalytics.User.setGender(UserGender.valueOf(gender))
    }

    @JavascriptInterface
    fun setUserCountry(country: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setCountry(country)
    }

    @JavascriptInterface
    fun setUserRegion(region: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setRegion(region)
    }

    @JavascriptInterface
    fun setUserCity(city: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setCity(city)
    }

    @JavascriptInterface
    fun setUserLocality(locality: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setLocality(locality)
    }

    @JavascriptInterface
    fun setUserBirthday(birthday: Double) {
        if (!isInitialized()) return

        // JavaScript numbers arrive as Double; toLong drops the fraction, so 1234.9 becomes 1234.
        MetrixAnalytics.User.setBirthday(birthday.toLong())
    }

    @JavascriptInterface
    fun setUserFirstName(firstName: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setFirstName(firstName)
    }

    @JavascriptInterface
    fun setUserLastName(lastName: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setLastName(lastName)
    }

    @JavascriptInterface
    fun setUserHashedEmail(hashedEmail: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setHashedEmail(hashedEmail)
    }

    @JavascriptInterface
    fun setUserFcmToken(fcmToken: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setFcmToken(fcmToken)
    }

    @JavascriptInterface
    fun setUserCustomId(id: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.setUserCustomId(id)
    }

    @JavascriptInterface
    fun deleteUserCustomId() {
        if (!isInitialized()) return

        MetrixAnalytics.User.deleteUserCustomId()
    }

    @JavascriptInterface
    fun setUserAttributes(userAttributesJson: String) {
        if (!isInitialized()) return

        // Each top-level entry becomes one custom attribute; a null map sets nothing. Nested
        // objects and arrays are passed as the maps and lists Moshi produced, and numbers arrive
        // as Double.
        JsonBridgeHelper.parseMap(userAttributesJson)?.forEach { entry ->
            MetrixAnalytics.User.setCustomAttribute(entry.key, entry.value)
        }
    }

    @JavascriptInterface
    fun userChannelEnabled(channel: String) {
        if (!isInitialized()) return

        // Channel names follow the same valueOf rule as currency and gender.
        MetrixAnalytics.User.channelEnabled(MessageChannel.valueOf(channel))
    }

    @JavascriptInterface
    fun userChannelDisabled(channel: String) {
        if (!isInitialized()) return

        MetrixAnalytics.User.channelDisabled(MessageChannel.valueOf(channel))
    }

    // ********************************
    // **** WebView Initialization ****
    // ********************************

    fun setWebView(webView: WebView) {
        // Not exposed to JavaScript. Calling it again with another view moves the guard to that
        // view, while the earlier view keeps its registration.
        this.webView = webView
        webView.addJavascriptInterface(this, JAVASCRIPT_INTERFACE_NAME)
    }

    @JavascriptInterface
    fun teardown() {
        this.isInitialized = false
    }

    /**
     * Not exposed to JavaScript; does nothing if no WebView is attached.
     */
    fun unregister() {
        if (!isInitialized()) return

        webView!!.removeJavascriptInterface(JAVASCRIPT_INTERFACE_NAME)
        // Clearing the view makes every bridge method return early, even for pages that still hold
        // the object.
        webView = null
        this.isInitialized = false
    }
}
