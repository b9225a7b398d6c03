/*
 * Turns a NotificationMessage into a posted Android notification inside one-time WorkManager work.
 * enqueue serializes the message to JSON as input data. doWork injects the fields, parses the
 * message back, builds it, posts it under the message tag and the hash of its id, then applies any
 * badge state. build picks or creates the channel, downloads the large icon, big picture and
 * sound, sets the style and adds the buttons in their order. Every tap, button press and dismissal
 * is routed by a PendingIntent to NotificationActionService, which cancels with the same tag and
 * id.
 */
package ir.dorravo.notification.tasks

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import channel.DefaultChannel
import ir.dorravo.device.WorkManagerProvider
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.R
import ir.dorravo.notification.actionsupport.ActionExecutor
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.data.NotificationSettings
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.NotificationActionService
import ir.dorravo.notification.utils.FileDownloader
import ir.dorravo.notification.utils.IconHelper
import ir.dorravo.notification.utils.applyShortcutBadge
import ir.dorravo.notification.utils.createDefaultNotificationChannel
import ir.dorravo.notification.utils.createNotificationChannel
import ir.dorravo.notification.utils.getNotificationButtonIds
import ir.dorravo.notification.utils.notificationFlag

/**
 * Builds a notification message into an Android notification, with its images, sound, buttons
 * and channel, and posts it. Runs as WorkManager work, since it downloads.
 */
internal class NotificationBuildTask(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * Injected at the start of doWork; none of these may be read before that.
     */
    lateinit var context: Context
    lateinit var moshi: MetrixMoshi
    lateinit var settings: NotificationSettings
    lateinit var fileDownloader: FileDownloader

    override fun doWork(): Result {
        val component = MetrixInternals.getComponent(NotificationComponent2::class.java) ?: return Result.failure()
        component.injectNotificationBuildTask(this)
        // A missing message, or one that parses to null, ends the work as failed.
        val message = inputData.getString("message")
            ?.let { moshi.adapter(NotificationMessage::class.java).fromJson(it) } ?: return Result.failure()
        return try {
            // The notification id is messageId.hashCode(), so a message with the same id and tag
            // replaces the earlier notification instead of adding another.
            NotificationManagerCompat.from(context)
                .notify(message.tag, message.messageId.hashCode(), build(message))
            Mlog.debug("Notification", "Notification shown", "Id" to message.messageId)
            message.badgeState?.let { applyShortcutBadge(context, it) }
            Result.success()
        } catch (e: SecurityException) {
            Mlog.warn("Notification", "Not allowed to post notifications", e)
            Result.failure()
        }
    }

    private fun build(message: NotificationMessage): android.app.Notification {
        // A message that names a channel uses that id; on API 26 and later a missing channel is
        // first created, with the id also as its name. Without a channel id,
        // createDefaultNotificationChannel is called each time and the default id is used. Before
        // API 26 the id is only passed to the builder.
        val channelId = message.notifChannelId?.also { id ->
            // A channel that the app has not made yet is made under its id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(id) == null
            ) {
                createNotificationChannel(context, id, id, null)
            }
        } ?: DefaultChannel.ID.also { createDefaultNotificationChannel(context) }
        // Ongoing and auto-cancel are set as opposites: a permanent push stays until code cancels
        // it, and any other clears itself on tap. The content intent carries the message's own
        // action, the delete intent none.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon(message))
            .setContentTitle(message.title)
            .setContentText(message.content)
            .setSubText(message.summary)
            .setTicker(message.ticker)
            .setPriority(message.priority)
            .setOngoing(message.permanentPush)
            .setAutoCancel(!message.permanentPush)
            .setContentIntent(actionIntent(message, "click", null, message.action))
            .setDeleteIntent(actionIntent(message, "dismiss", null, null))
        // The downloads run synchronously on the worker thread, and a failed download simply
        // leaves that item out.
        message.icon?.let { url -> fileDownloader.downloadBitmap(url)?.let { builder.setLargeIcon(it) } }
        val image = message.image?.let { fileDownloader.downloadBitmap(it) }
        // A downloaded big picture takes priority, with the big title and text falling back to the
        // normal ones. Otherwise BigTextStyle is used only when a big title or big text exists,
        // and otherwise there is no expanded style. For example, no image, bigTitle null and
        // bigContent "Sale ends" gives BigTextStyle with the normal title and "Sale ends".
        if (image != null) {
            builder.setStyle(
                NotificationCompat.BigPictureStyle().bigPicture(image)
                    .setBigContentTitle(message.bigTitle ?: message.title)
                    .setSummaryText(message.bigContent ?: message.content)
            )
        } else if (message.bigTitle != null || message.bigContent != null) {
            builder.setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(message.bigTitle ?: message.title)
                    .bigText(message.bigContent ?: message.content)
            )
        }
        // ledColor must be a string that Color.parseColor accepts, such as "#FF0000"; the on and
        // off times are passed through unchanged.
        message.ledColor?.let {
            builder.setLights(Color.parseColor(it), message.ledOnTime, message.ledOffTime)
        }
        // A sound is added only when the settings enable custom sounds; if the download fails, no
        // sound is set on the builder.
        if (message.soundUrl != null && settings.isCustomSoundEnabled()) {
            fileDownloader.download(message.soundUrl)?.let {
                // The system plays the sound, so it gets to read the file (shared from where the
                // downloader keeps it).
                val files = fileDownloader.context
                val sound = FileProvider.getUriForFile(files, files.packageName + ".metrix.fileprovider", it)
                files.grantUriPermission("com.android.systemui", sound, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                builder.setSound(sound)
            }
        }
        // getNotificationButtonIds is zipped with the buttons in list order before sorting, so
        // each id stays with its own button whatever the order values are. If it returns fewer ids
        // than buttons, zip drops the extra buttons.
        val buttonIds = getNotificationButtonIds(message.buttons)
        message.buttons.zip(buttonIds).sortedBy { it.first.order }.forEach { (button, id) ->
            builder.addAction(
                IconHelper.getIconResourceByMaterialName(context, button.icon),
                button.text,
                actionIntent(message, "button", id, button.action)
            )
        }
        return builder.build()
    }

    /**
     * Falls back from the icon named by notifIcon (a result of 0 means it did not resolve) to the
     * app icon. The app icon is skipped when the message flag asks for the bundled icon or the app
     * has none, and the bundled drawable is used instead.
     */
    private fun smallIcon(message: NotificationMessage): Int {
        val named = IconHelper.getIconResourceByMaterialName(context, message.notifIcon)
        return when {
            named != 0 -> named
            !message.useMetrixNotificationIcon && context.applicationInfo.icon != 0 -> context.applicationInfo.icon
            else -> R.drawable.metrix_ic_notification
        }
    }

    /** A tap on the notification or a button, or its dismissal, goes to NotificationActionService. */
    private fun actionIntent(
        message: NotificationMessage,
        interaction: String,
        buttonId: String?,
        action: ActionExecutor?
    ): PendingIntent {
        // The action string makes each intent distinct: a click on message "m1" gives
        // "click:m1:null", and a button gives "button:m1:" followed by its id. That string also
        // drives the request code, so the system keeps a separate PendingIntent for each message
        // and button.
        val intent = Intent(context, NotificationActionService::class.java)
            .setAction("$interaction:${message.messageId}:$buttonId")
            .putExtra("interaction", interaction)
            .putExtra("message_id", message.messageId)
            .putExtra("button_id", buttonId)
            .putExtra("notification", moshi.adapter(NotificationMessage::class.java).toJson(message))
        // The message and its action travel as JSON extras, so NotificationActionService can
        // rebuild them from the intent alone.
        action?.let { intent.putExtra("action", moshi.adapter(ActionExecutor::class.java).toJson(it)) }
        return PendingIntent.getService(context, intent.action.hashCode(), intent, notificationFlag())
    }

    companion object {
        /**
         * WorkManager caps the size of input data, so the serialized message must fit within that
         * limit or building the request throws.
         */
        fun enqueue(context: Context, moshi: MetrixMoshi, message: NotificationMessage) {
            val json = moshi.adapter(NotificationMessage::class.java).toJson(message)
            val request = OneTimeWorkRequest.Builder(NotificationBuildTask::class.java)
                .setInputData(workDataOf("message" to json))
                .build()
            // No network constraint is set, so the work may run offline; the downloads then fail
            // and the notification is posted without those items.
            WorkManagerProvider.getWorkManager(context).enqueue(request)
        }
    }
}
