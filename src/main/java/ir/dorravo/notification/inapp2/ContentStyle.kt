/*
 * Renders one in-app message in a JavaScript-enabled WebView wrapped by an InAppMessageView, and
 * turns the page's bridge calls into a click report, a run of the action and, for closing actions,
 * a dismissal. Construction first looks up the registered NotificationComponent2 through registry
 * and injects this object, then builds the WebView, then the view that hosts it. show and dismiss
 * only hand off to that view. Each finished page load runs SafeAreaInsetsUpdater with this
 * instance.
 */
package ir.dorravo.notification.inapp2

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionExecutor
import ir.dorravo.notification.animation.InAppMessageView
import ir.dorravo.notification.channel.TrackNotificationSender
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.inapp.InAppMessageAction
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messaging.TrackInApp

/**
 * Shows one in-app message: its page in a WebView, in an InAppMessageView on [activity]. The page
 * reports its taps through the JavaScript interface "MetrixInApp": `MetrixInApp.onAction(json)`,
 * with an InAppMessageAction's JSON; an action without its own executor runs [executor].
 */
internal class ContentStyle(
    val message: InAppMessage,
    activity: Activity,
    private val executor: ActionExecutor,
) {
    enum class Placement { TOP, BOTTOM, CENTER, FULL_SCREEN }

    interface OnFinishedCallback {
        fun onFinished()
    }

    lateinit var messageSender: TrackNotificationSender
    lateinit var moshi: MetrixMoshi

    val rootView: View = activity.window.decorView
    val webView: WebView
    val view: InAppMessageView

    init {
        // Throws NotificationException when no NotificationComponent2 is registered, so no view is
        // built. The lateinit fields read by Bridge throw if they are still unset when used.
        ComponentHolder.from(registry).component.injectMessagingService(this)
        webView = createWebView(activity)
        // Needs webView to be built already, so the order of these two lines matters.
        view = InAppMessageView(activity, webView, message.content, InAppLifecycleCallbacks(this))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(activity: Activity) = WebView(activity).apply {
        settings.javaScriptEnabled = true
        addJavascriptInterface(Bridge(), "MetrixInApp")
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                SafeAreaInsetsUpdater(this@ContentStyle)()
            }
        }
        // A message without a URL loads a blank page instead of failing.
        loadUrl(message.content.url ?: "about:blank")
    }

    fun show() = view.show()

    fun dismiss(callback: OnFinishedCallback?) = view.dismiss(callback)

    private inner class Bridge {
        // WebView calls this on its own background thread, not the UI thread, which is why the
        // dismissal below is posted to the WebView.
        @JavascriptInterface
        fun onAction(json: String) {
            // JSON that decodes to null is ignored, with no report and no action.
            val action = moshi.adapter(InAppMessageAction::class.java).fromJson(json) ?: return
            Mlog.debug("InApp", "In-app message action", "Message Id" to message.messageId, "Action" to action.id)
            // Reports the click with the action id under "id", or with no data when the action has
            // no id.
            messageSender.courier.newMessage(
                TrackInApp("Click", message.messageId, action.id?.let { mapOf("id" to it) }),
                SendPriority.WHENEVER
            )
            (action.action ?: executor).executeAction(
                ActionContext(null, message.messageId, webView.context.applicationContext, moshi)
            ).subscribe({}, { Mlog.error("InApp", "In-app message action failed", it) })
            if (action.closing) webView.post { dismiss(null) }
        }
    }

    /** What the in-app message parts need of the module, looked up through [registry]. */
    class ComponentHolder(val component: NotificationComponent2) {
        fun inApp(): InAppMessageHandler = component.inAppMessageHandler
        fun displayLog(): InAppDisplayLog = component.inAppMessageLifecycle

        companion object {
            /**
             * Calls registry each time, so the lookup reflects the component registered at that
             * moment.
             */
            fun from(registry: () -> NotificationComponent2?): ComponentHolder =
                ComponentHolder(registry() ?: throw NotificationException("Component not found"))
        }
    }

    companion object {
        val registry: () -> NotificationComponent2? = { MetrixInternals.getComponent(NotificationComponent2::class.java) }
        const val logKey = "in_app_display_"
    }
}
