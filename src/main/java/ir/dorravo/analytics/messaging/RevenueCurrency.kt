/*
 * The currencies a revenue can be in; MetrixAnalytics defaults to IRR.
 */
package ir.dorravo.analytics.messaging

enum class RevenueCurrency {
    IRR, USD, EUR
}
