/*
 * Helpers for building notifications. They derive button ids and wrapper ids from message data,
 * supply PendingIntent flags, and create or delete notification channels. Every channel function
 * does nothing below API 26.
 */
package ir.dorravo.notification.utils

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.os.Build

import channel.DefaultChannel

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messages.downstream.NotificationButton

/**
 * Get ids of the Notification buttons
 */
internal fun getNotificationButtonIds(buttons: List<NotificationButton>): List<String> {
    // A button without its own id gets a positional id, so the second such button becomes
    // "Button#1".
    val buttonIds = mutableListOf<String>()
    buttons.forEachIndexed { index, button ->
        buttonIds.add(button.id ?: "Button#$index")
    }
    return buttonIds
}

/**
 * Create default nofiticationChannel
 */
@TargetApi(26)
internal fun createDefaultNotificationChannel(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The default channel is created only when the lookup finds none, so calling this again
        // does not recreate it.
        if (DefaultChannel.find(notificationManager) == null) {
            Mlog.info("Notification", "Creating default notification channel")
            val notificationChannel = DefaultChannel.create()
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }
}

/**
 * Get the wrapperId part of a messageId (the part after '#').
 */
internal fun wrapperIdOfMessage(messageId: String): String {
    // Splits at the first '#', so "a#b#c" yields "b#c". Without a '#', or when '#' is the last
    // character, the whole messageId is returned, for example "abc#" stays "abc#".
    val wrapperIdStart = messageId.indexOfFirst { it == '#' }.let { if (it == -1) it else it + 1 }
    return if (wrapperIdStart == -1 || wrapperIdStart >= messageId.length) {
        Mlog.warn("Notification", "Failed to get WrapperId. Passing messageId in case of Debugging")
        messageId
    } else {
        messageId.substring(wrapperIdStart)
    }
}

/**
 * PendingIntent flags used for notification intents.
 */
internal fun notificationFlag(): Int {
    // FLAG_IMMUTABLE stops the receiving app from changing the intent. FLAG_UPDATE_CURRENT makes a
    // matching existing PendingIntent take the new extras.
    return PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}

internal fun createNotificationChannel(
    context: Context,
    channelId: String?,
    channelName: String?,
    description: String?,
    importance: Int,
    enableLight: Boolean,
    enableVibration: Boolean,
    showBadge: Boolean,
    ledColor: Int,
    vibrationPattern: LongArray?
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Only 0 to 5 are accepted as importance. Any other value, such as the -1 from the short
        // overload, falls back to IMPORTANCE_DEFAULT.
        val channelImportance = if (importance in 0 until 6) {
            importance
        } else {
            NotificationManager.IMPORTANCE_DEFAULT
        }
        val notificationChannel = NotificationChannel(
            channelId,
            channelName,
            channelImportance
        )
        description?.let { notificationChannel.description = it }
        notificationChannel.enableLights(enableLight)
        notificationChannel.lightColor = ledColor
        notificationChannel.setShowBadge(showBadge)
        notificationChannel.enableVibration(enableVibration)
        // An empty or null pattern leaves the channel's default vibration pattern in place.
        if (vibrationPattern != null && vibrationPattern.isNotEmpty()) {
            notificationChannel.vibrationPattern = vibrationPattern
        }
        createNotificationChannel(context, notificationChannel)
    }
}

internal fun createNotificationChannel(
    context: Context,
    channelId: String?,
    channelName: String?,
    description: String?
) {
    // Builds a plain channel with default importance. Lights, vibration and badge are off, the LED
    // colour is transparent and no vibration pattern is set.
    createNotificationChannel(
        context,
        channelId,
        channelName,
        description,
        -1,
        false,
        false,
        false,
        Color.TRANSPARENT,
        null
    )
}

internal fun createNotificationChannel(
    context: Context,
    channel: NotificationChannel
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The system treats a repeated id as an update of the existing channel, and it keeps the
        // importance and other behaviour the user has already set.
        notificationManager.createNotificationChannel(channel)
    }
}

internal fun removeNotificationChannel(context: Context, channelId: String?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // After deletion, notifications can no longer be posted to this channel id until the
        // channel is created again.
        notificationManager.deleteNotificationChannel(channelId)
    }
}
