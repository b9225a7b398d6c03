/*
 * Computes size, padding and drag settings from the content, and show() posts an
 * InAppMessageShower to the UI thread. onShown() starts the auto-dismiss timer. dismiss() runs at
 * most once: it fades the backdrop when a popup layout exists, and otherwise removes the popup and
 * web view at once.
 */
package ir.dorravo.notification.animation

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.inapp2.ContentStyle
import ir.dorravo.notification.utils.dpToPx

/**
 * The popup of one in-app message on [activity]: the message's web page on a card, placed as its
 * content says; it goes away after its display duration, when dragged away (if allowed) or when
 * dismissed.
 */
internal class InAppMessageView(
    val activity: Activity,
    webView: WebView,
    private val content: InAppMessageContent,
    private val lifecycleListener: InAppLifecycleListener,
) {
    var webView: WebView? = webView
    var messageLayout: InAppMessageLayout? = null
    var popupLayout: RelativeLayout? = null
    var popupWindow: PopupWindow? = null
    val placement: ContentStyle.Placement = content.displayLocation
    val fullScreen = placement == ContentStyle.Placement.FULL_SCREEN
    private val margin = dpToPx(24).toInt()
    /**
     * For example, if dpToPx(24) gives 72 on a 1080 px wide screen, a message with a width margin
     * is 936 px wide.
     */
    val width = activity.resources.displayMetrics.widthPixels - if (content.hasWidthMargin) 2 * margin else 0
    val paddingLeft = 0
    val paddingRight = 0
    /**
     * The vertical margin goes only on the edge the message sits against; other placements get
     * none.
     */
    val paddingTop = if (content.hasHeightMargin && placement == ContentStyle.Placement.TOP) margin else 0
    val paddingBottom = if (content.hasHeightMargin && placement == ContentStyle.Placement.BOTTOM) margin else 0
    val animationAnchor: Any? = activity.window.decorView
    val baseParams = InAppMessageLayout.Params(WRAP_CONTENT, placement, content.dragToDismissEnabled)
    val windowTypeResolver = WindowTypeResolver()

    @JvmField
    var messageListener: MessageListener? = null
    private var dismissed = false

    interface InAppLifecycleListener {
        fun onAttached()
        fun onDetached()
        fun onDisplayed()
    }

    interface MessageListener {
        fun onShown()
        fun onDismissed()
    }

    inner class WindowTypeResolver {
        /**
         * Settings.canDrawOverlays exists only from API 23, hence the version check first.
         */
        fun isOverlayAllowed(): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)
    }

    /**
     * Carries the chosen height into the layout's drag threshold; the negative MATCH_PARENT or
     * WRAP_CONTENT values make the layout use its measured height instead.
     */
    fun buildParams(height: Int, placement: ContentStyle.Placement, baseParams: InAppMessageLayout.Params) =
        InAppMessageLayout.Params(height, placement, baseParams.dragToDismiss)

    fun show() {
        val height = when {
            fullScreen -> MATCH_PARENT
            // pageHeight is given in dp; zero or less leaves the height to the content.
            content.pageHeight > 0 -> dpToPx(content.pageHeight).toInt()
            else -> WRAP_CONTENT
        }
        val webViewParams = RelativeLayout.LayoutParams(MATCH_PARENT, height)
        lifecycleListener.onAttached()
        activity.runOnUiThread(
            InAppMessageShower(this, webViewParams, null, buildParams(height, placement, baseParams), placement)
        )
    }

    /** Called once the popup is on screen. */
    fun onShown() {
        lifecycleListener.onDisplayed()
        // A null or non-positive duration keeps the message up until it is dismissed; with no
        // popup layout, no timer is posted.
        content.displayDuration?.takeIf { it > 0 }?.let { duration ->
            popupLayout?.postDelayed({ dismiss(null) }, duration)
        }
    }

    fun dismiss(callback: ContentStyle.OnFinishedCallback?) {
        // Later calls, such as the timer firing after a drag, return here without running the
        // callbacks again.
        if (dismissed) return
        dismissed = true
        // Without a popup layout there is nothing to fade, so the view is removed and both
        // listeners are told at once.
        val layout = popupLayout ?: run {
            removeView()
            messageListener?.onDismissed()
            callback?.onFinished()
            return
        }
        // Fades the backdrop from 96-alpha black to transparent over 200 ms, with an end listener
        // built from this view and the callback.
        ir.dorravo.notification.animation.util.ViewAnimations
            .animate(layout, 200, animationEnd, animationStart, AnimationEndListener(this, callback))
            .start()
    }

    fun removeView() {
        popupWindow?.dismiss()
        popupWindow = null
        webView?.destroy()
        webView = null
        lifecycleListener.onDetached()
    }

    companion object {
        /** The popup's background colour before and after it comes in. */
        val animationStart = Color.TRANSPARENT
        val animationEnd = Color.argb(96, 0, 0, 0)
    }
}
