/*
 * Handles the PendingIntents that a posted notification fires on a tap, a button press or a
 * dismissal. onStartCommand passes the intent to handle. handle first fills the lateinit fields
 * from the notification component and reports the interaction. After a button press it cancels the
 * notification unless the message is permanent, and it ends by running any action carried as JSON.
 * Each start is stopped by its own start id, and the service is not restarted if it is killed.
 */
package ir.dorravo.notification.push

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionContext2
import ir.dorravo.notification.actionsupport.ActionExecutor
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.messages.downstream.NotificationMessage

/**
 * Receives the taps on a notification and its buttons, and its dismissal: runs the action and
 * reports the interaction.
 */
class NotificationActionService : Service() {
    /**
     * Set by injectNotificationActionService in handle; reading any of these four fields before
     * that throws.
     */
    lateinit var moshi: MetrixMoshi
    lateinit var context: Context
    lateinit var actionContextFactory: ActionContext2
    internal lateinit var interactionReporter: NotificationInteractionReporter

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // A null intent is skipped, and any exception from handling is logged rather than
            // rethrown, so stopSelf below still runs.
            intent?.let { handle(it) }
        } catch (e: Exception) {
            Mlog.error("Notification", "Notification Action", e)
        }
        // stopSelf(startId) stops the service only if no later start has arrived in the meantime,
        // so overlapping taps each finish their own work.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    private fun handle(intent: Intent) {
        // Without the component nothing can be injected, so the intent is dropped.
        val component = MetrixInternals.getComponent(NotificationComponent2::class.java) ?: return
        component.injectNotificationActionService(this)
        // Every report is keyed by the message id; an intent without one does nothing at all.
        val messageId = intent.getStringExtra("message_id") ?: return
        val message = intent.getStringExtra("notification")
            ?.let { moshi.adapter(NotificationMessage::class.java).fromJson(it) }
        // Any interaction value other than dismiss or button, including a missing one, counts as a
        // click.
        when (intent.getStringExtra("interaction")) {
            "dismiss" -> interactionReporter.onNotificationDismissed(messageId)
            "button" -> {
                interactionReporter.onNotificationButtonClicked(messageId, intent.getStringExtra("button_id") ?: "")
                // A missing message counts as not permanent, so the notification is cancelled with
                // a null tag. The id is messageId.hashCode(), the same id NotificationBuildTask
                // posts with.
                if (message?.permanentPush != true) {
                    NotificationManagerCompat.from(context).cancel(message?.tag, messageId.hashCode())
                }
            }
            else -> interactionReporter.onNotificationClicked(messageId)
        }
        // A missing action extra means there is nothing to run; dismissal intents are built
        // without one.
        val action = intent.getStringExtra("action")
            ?.let { moshi.adapter(ActionExecutor::class.java).fromJson(it) } ?: return
        // The action's result is subscribed to only so that a failure is logged with the message
        // id.
        action.executeAction(ActionContext(message, messageId, this, actionContextFactory.moshi))
            .subscribe({}, { Mlog.error("Notification", "Notification Action", it, "Message Id" to messageId) })
    }
}
