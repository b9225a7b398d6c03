/*
 * Shared Tag values for core log calls. T_TAPSELL builds a new Tag on each call instead of holding
 * one.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.log.Tag

/**
 * The core's log tags.
 */
object LogTag {
    val T_INIT = Tag("Init")
    val T_TASK = Tag("Task")
    val T_CONFIG = Tag("Config")
    @get:JvmName("getT_UTILS_cs9civ0")
    val T_UTILS = Tag("Utils")

    @JvmStatic
    @JvmName("T_TAPSELL")
    fun T_TAPSELL(): Tag = Tag("Tapsell")
}
