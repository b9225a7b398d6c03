/*
 * Shows a URL from the intent in a full-screen WebView with JavaScript enabled. When the intent
 * also carries a message id, it reports a WebViewOpened event for that id with the URL.
 */
package ir.dorravo.notification.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.channel.TrackNotificationSender
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.messaging.TrackNotification

/**
 * Shows the page of a web view action ("webview_url") and reports that it was opened for the
 * notification it came from ("original_msg_id").
 */
class WebViewActivity : Activity() {
    lateinit var moshi: MetrixMoshi
    internal lateinit var messageSender: TrackNotificationSender

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes without showing anything when the component or the URL is missing.
        val component = MetrixInternals.getComponent(NotificationComponent2::class.java) ?: return finish()
        component.injectWebViewActivity(this)
        val url = intent.getStringExtra("webview_url") ?: return finish()
        val webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webViewClient = WebViewClient()
            loadUrl(url)
        }
        setContentView(webView)
        // The report is sent on every onCreate, so recreating the activity, as on rotation, sends
        // it again.
        intent.getStringExtra("original_msg_id")?.let {
            messageSender.sendTrackNotification(TrackNotification("WebViewOpened", it, mapOf("url" to url)))
        }
    }
}
