/*
 * Exception for an invalid webView loader state; its message names the location and the state.
 */
package ir.tapsell.mediation.billboard.utils.webview

import ir.tapsell.mediation.core.internal.TapsellException

internal class IllegalWebviewStateException(state: String, location: String) :
    TapsellException("Invalid state in webView loader on $location: $state")
