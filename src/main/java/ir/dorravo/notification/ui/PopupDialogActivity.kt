/*
 * Builds a plain vertical layout in code from a DialogAction passed as JSON: an optional icon,
 * title and text, one EditText per input name and one button per dialog button, in order. A tap on
 * any button sends the typed values upstream keyed by input name, runs that button's action with
 * the originating message, and closes the activity. Fields are injected in onCreate, and the
 * activity just finishes when the component or the dialog extra is missing.
 */
package ir.dorravo.notification.ui

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actions.DialogAction
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionContext2
import ir.dorravo.notification.channel.TrackNotificationSender
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.utils.FileDownloader

/**
 * The dialog of a dialog action ("data_action"): title, text, icon, one field per input and its
 * buttons. A button sends what was typed upstream and runs its own action.
 */
class PopupDialogActivity : Activity() {
    lateinit var moshi: MetrixMoshi
    lateinit var actionContextFactory: ActionContext2
    internal lateinit var messageSender: TrackNotificationSender
    internal lateinit var fileDownloader: FileDownloader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() returns Unit, so "?: return finish()" finishes and leaves onCreate in a single
        // step.
        val component = MetrixInternals.getComponent(NotificationComponent2::class.java) ?: return finish()
        component.injectPopupDialog(this)
        val dialog = intent.getStringExtra("data_action")
            ?.let { moshi.adapter(DialogAction::class.java).fromJson(it) } ?: return finish()
        val message = intent.getStringExtra("data_notification")
            ?.let { moshi.adapter(NotificationMessage::class.java).fromJson(it) }
        // Without a message the id is an empty string, and both the user input report and the
        // action context receive that empty id.
        val messageId = message?.messageId ?: ""

        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The icon view is added at once and filled later: the bitmap downloads on the background
        // executor and is set back on the UI thread, since views may only be touched there.
        dialog.iconUrl?.let { url ->
            val icon = ImageView(this)
            layout.addView(icon, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            cpuExecutor {
                fileDownloader.downloadBitmap(url)?.let { runOnUiThread { icon.setImageBitmap(it) } }
            }
        }
        dialog.title?.let { layout.addView(TextView(this).apply { text = it; textSize = 20f }) }
        dialog.content?.let { layout.addView(TextView(this).apply { text = it }) }
        // associateWith keys the fields by input name. Two inputs with the same name are both
        // shown, but the map keeps only the last field, so only its text is sent.
        val inputs = dialog.inputs.associateWith { name ->
            EditText(this).apply { hint = name }.also { layout.addView(it, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)) }
        }
        dialog.buttons.sortedBy { it.order }.forEach { button ->
            layout.addView(Button(this).apply {
                text = button.text
                setOnClickListener {
                    // Values are read as typed at the moment of the tap and sent only when the
                    // dialog has inputs.
                    if (inputs.isNotEmpty()) {
                        messageSender.sendUserInput(messageId, inputs.mapValues { it.value.text.toString() })
                    }
                    // The action runs with the application context rather than this activity,
                    // which finishes right after; a failure is only logged.
                    button.action.executeAction(ActionContext(message, messageId, applicationContext, actionContextFactory.moshi))
                        .subscribe({}, { Mlog.error("Notification", "Dialog button action failed", it) })
                    finish()
                }
            })
        }
        setContentView(layout)
    }
}
