/*
 * Holds the current Platform in one top-level variable, starting as Unknown, with a check for each
 * named platform.
 */
@file:JvmName("PlatformKt")

package ir.tapsell.mediation.core.internal

var currentPlatform: Platform = Platform.Unknown

fun platform(): Platform = currentPlatform

fun isCordova(): Boolean = platform() == Platform.Cordova

fun isFlutter(): Boolean = platform() == Platform.Flutter

fun isReactNative(): Boolean = platform() == Platform.ReactNative

fun isUnity(): Boolean = platform() == Platform.Unity

fun isAndroidNative(): Boolean = platform() == Platform.Android

fun setPlatform(value: String) {
    // Matching is exact and case-sensitive: "Flutter" gives Platform.Flutter, while "flutter"
    // gives Platform.Invalid.
    currentPlatform = Platform.values().find { it.name == value } ?: Platform.Invalid
}
