package channel

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The notification channel that notifications without a channel of their own are posted on.
 */
@TargetApi(26)
object DefaultChannel {
    const val ID = "__metrix_default_channel"
    const val NAME = "Default"

    fun find(notificationManager: NotificationManager): NotificationChannel? =
        notificationManager.getNotificationChannel(ID)

    fun create(): NotificationChannel =
        NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_DEFAULT)
}
