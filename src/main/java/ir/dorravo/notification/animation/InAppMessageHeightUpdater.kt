/*
 * Resizes the web view of an in-app message that is already showing, when this is run as a
 * callback. It then rebuilds the message layout's params from the new height, the view's placement
 * and its base params. If the web view or its layout params are missing, it only logs a warning
 * and changes nothing.
 */
package ir.dorravo.notification.animation

import ir.dorravo.internal.log.Mlog

internal class InAppMessageHeightUpdater(
    private val messageView: InAppMessageView,
    private val height: Int
) : () -> Unit {

    override fun invoke() {
        val webView = messageView.webView
        if (webView == null) {
            Mlog.warn(
                "InAppMessageView",
                "WebView height update skipped, new height will be used once it is displayed."
            )
            return
        }
        val layoutParams = webView.layoutParams
        if (layoutParams == null) {
            Mlog.warn(
                "InAppMessageView",
                "WebView height update skipped because of null layoutParams, new height will be used once it is displayed."
            )
            return
        }
        layoutParams.height = height
        // Assigning the params back, not just changing them in place, is what makes the view lay
        // itself out again at the new height.
        webView.layoutParams = layoutParams
        messageView.messageLayout?.params =
            messageView.buildParams(height, messageView.placement, messageView.baseParams)


    }
}
