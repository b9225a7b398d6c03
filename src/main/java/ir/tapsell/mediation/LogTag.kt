/*
 * Groups the Tag objects under which the mediator files its log lines, one tag for each area.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

/**
 * The mediator's log tags.
 */
object LogTag {
    /**
     * The getter of T_MEDIATOR, like that of T_PROXY, is exposed under the JVM name given in its
     * annotation.
     */
    @get:JvmName("getT_MEDIATOR_cs9civ0\$mediator_unityRelease")
    val T_MEDIATOR = Tag("Mediator")
    val T_REPORT = Tag("Report")
    val T_REQUEST = Tag("Request")
    val T_WATERFALL = Tag("Waterfall")
    val T_SHOW = Tag("Show")
    @get:JvmName("getT_PROXY_cs9civ0\$mediator_unityRelease")
    val T_PROXY = Tag("Proxy")
}
