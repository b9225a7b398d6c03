/*
 * Host platform values: Unknown and Invalid sit beside the concrete frameworks and plain Android.
 */
package ir.tapsell.mediation.core.internal

enum class Platform { Unknown, Invalid, Cordova, Flutter, ReactNative, Unity, Android }
