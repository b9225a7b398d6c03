/*
 * Holds the component that AnalyticsInitializer sets; reading it before that throws.
 */
package ir.dorravo.analytics.component

internal object ComponentHolder {
    lateinit var analyticsComponent: AnalyticsComponent
}
