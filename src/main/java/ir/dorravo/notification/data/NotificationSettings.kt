/*
 * Keeps the notification switches in the private preferences file "metrix_notification_settings";
 * the listener lives only in memory.
 */
package ir.dorravo.notification.data

import android.content.Context
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.notification.push.MetrixNotificationListener

/**
 * The app's switches for notifications; the two flags are kept across restarts.
 */
class NotificationSettings(context: Context, metrixStorage: MetrixStorage) {
    private val preferences = context.getSharedPreferences("metrix_notification_settings", Context.MODE_PRIVATE)

    /**
     * Null until the app sets one, and not kept across restarts.
     */
    var notificationListener: MetrixNotificationListener? = null

    /**
     * Reads true until it is first set; apply() updates the in-memory value at once and writes the
     * file later.
     */
    var notificationsEnabled: Boolean
        get() = preferences.getBoolean("notifications_enabled", true)
        set(value) = preferences.edit().putBoolean("notifications_enabled", value).apply()

    fun isCustomSoundEnabled(): Boolean = preferences.getBoolean("custom_sound_enabled", true)

    fun setCustomSoundEnabled(enabled: Boolean) =
        preferences.edit().putBoolean("custom_sound_enabled", enabled).apply()
}
