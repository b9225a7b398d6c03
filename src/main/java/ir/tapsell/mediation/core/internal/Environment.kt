@file:JvmName("EnvironmentKt")

package ir.tapsell.mediation.core.internal

/**
 * A release build: not a development one.
 */
fun development(): Boolean = false
