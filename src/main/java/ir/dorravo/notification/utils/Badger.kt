/*
 * Sets the app's launcher-icon badge count through the ShortcutBadger library, but only on Android
 * versions before 8.0 (API 26) and only while the user allows notifications. Badge failures are
 * logged and swallowed, so callers never see them.
 */
package ir.dorravo.notification.utils

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationManagerCompat

import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger

import ir.dorravo.internal.log.Mlog

internal fun applyShortcutBadge(context: Context, badge: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
        try {
            // The throwing variant is used so that a launcher without badge support is reported,
            // not silently ignored; that failure goes to debug logging only.
            ShortcutBadger.applyCountOrThrow(context, badge)
        } catch (ex: ShortcutBadgeException) {
            if (Log.isLoggable(
                    "ShortcutBadger",
                    Log.DEBUG
                )
            ) {
                Log.d("ShortcutBadger", "Unable to execute badge", ex)
            }
        } catch (ex: NoClassDefFoundError) {
            Mlog.warn("Notification", "Failed to set badge. ShortcutBadger not found class path", ex)
            Log.w(
                "MetrixNotification",
                "Failed to set badge to the app launcher icon.\n" +
                        "If you want the badge to be set, please Make sure that ShortcutBadge " +
                        "library is imported.\nVisit " +
                        "https://repo.example/ShortcutBadger for more information.\n" +
                        "Otherwise, you can ignore this message."
            )
        }

    }
}
