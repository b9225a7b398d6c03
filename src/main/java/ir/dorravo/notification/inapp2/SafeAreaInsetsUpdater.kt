/*
 * Reads the cutout and status bar insets of the controller's root view and hands them to the page
 * in the web view by calling setSafeAreaInsets with an object literal.
 */
package ir.dorravo.notification.inapp2

import ir.dorravo.notification.utils.getCutoutAndStatusBarInsets

internal class SafeAreaInsetsUpdater(private val controller: ContentStyle) : () -> Unit {
    override fun invoke() {
        val SafeAreaInsets = controller.rootView.getCutoutAndStatusBarInsets()
        // Indexes 0 to 3 become top, bottom, right and left; the text is a JavaScript object
        // literal with unquoted keys and a trailing comma, not strict JSON.
        val jsonValue = with(SafeAreaInsets) {
            """
                {
                   top: ${this[0]},
                   bottom: ${this[1]},
                   right: ${this[2]},
                   left: ${this[3]},
                }
                 """.trimIndent()
        }
        val script = "setSafeAreaInsets($jsonValue)"
        // Passing null as callback discards the script's return value.
        controller.webView.evaluateJavascript(script, null)
    }
}
