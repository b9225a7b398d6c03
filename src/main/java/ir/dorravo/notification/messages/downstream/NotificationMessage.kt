/*
 * Describes a push notification as read by the Moshi adapter generated from the @Json names. Keys
 * missing from the JSON take the constructor defaults, while a missing "track_id" fails the read.
 * AlarmScheduler takes the time from scheduledTime first and from delay otherwise. So with no
 * scheduled_time and a delay whose toMillis() is 60000, the alarm is set 60000 ms after the
 * message is handled. forcePublish lets a message through when notifications are disabled, and
 * show_app false skips building the notification. The Factory binds downstream type 1 to this
 * adapter, and @JvmField exposes each property as a public Java field.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actions.AppAction
import ir.dorravo.notification.actionsupport.ActionExecutor
import ir.dorravo.notification.channel.TypedMessage
import ir.dorravo.utils.common.Millis
import ir.dorravo.utils.common.Time
import java.util.Date

/**
 * A push notification to show, now or at its scheduled time. Keys as in
 * NotificationMessageJsonAdapter.
 */
@JsonClass(generateAdapter = true)
class NotificationMessage(
    @JvmField @Json(name = "track_id") val messageId: String,
    @JvmField @Json(name = "title") val title: String? = null,
    @JvmField @Json(name = "content") val content: String? = null,
    @JvmField @Json(name = "big_title") val bigTitle: String? = null,
    @JvmField @Json(name = "big_content") val bigContent: String? = null,
    @JvmField @Json(name = "summary") val summary: String? = null,
    @JvmField @Json(name = "image") val image: String? = null,
    @JvmField @Json(name = "icon") val icon: String? = null,
    @JvmField @Json(name = "notif_icon") val notifIcon: String? = null,
    @JvmField @Json(name = "notif_icon_url") val notifIconUrl: String? = null,
    @JvmField @Json(name = "big_icon") val bigIcon: String? = null,
    @JvmField @Json(name = "buttons") val buttons: List<NotificationButton> = listOf(),
    @JvmField @Json(name = "action") val action: ActionExecutor = defaultAction(),
    @JvmField @Json(name = "priority") val priority: Int = 0,
    @JvmField @Json(name = "use_metrix_mini_icon") val useMetrixNotificationIcon: Boolean = true,
    @JvmField @Json(name = "led_color") val ledColor: String? = null,
    @JvmField @Json(name = "led_on") val ledOnTime: Int = 1000,
    @JvmField @Json(name = "led_off") val ledOffTime: Int = 1000,
    @JvmField @Json(name = "wake_screen") val wakeScreen: Boolean = false,
    @JvmField @Json(name = "ticker") val ticker: String? = null,
    @JvmField @Json(name = "sound_url") val soundUrl: String? = null,
    @JvmField @Json(name = "show_app") val showNotification: Boolean = true,
    @JvmField @Json(name = "bg_url") val bgUrl: String? = null,
    @JvmField @Json(name = "permanent") val permanentPush: Boolean = false,
    @JvmField @Json(name = "forcePublish") val forcePublish: Boolean = false,
    @JvmField @Json(name = "notif_channel_id") val notifChannelId: String? = null,
    @JvmField @Json(name = "cancel_update") val cancelUpdate: String? = null,
    @JvmField @Json(name = "delay_until") val delayUntil: String? = null,
    @JvmField @Json(name = "delay") @Millis val delay: Time? = null,
    @JvmField @Json(name = "otk") val otk: String? = null,
    @JvmField @Json(name = "tag") val tag: String? = null,
    @JvmField @Json(name = "scheduled_time") val scheduledTime: Date? = null,
    @JvmField @Json(name = "av_code") val updateToAppVersion: Long? = null,
    @JvmField @Json(name = "badge_count") val badgeState: Int? = null,
    @JvmField @Json(name = "custom_content") val customContent: Map<String, Any?>? = null,
    @JvmField @Json(name = "allow_multi_publish") val allowDuplicates: Boolean = false,
) {
    /** Notification messages come in as downstream messages of type 1. */
    class Factory : TypedMessage<NotificationMessage>(1, { NotificationMessageJsonAdapter(it) })

    // A default argument is evaluated on each call, so every message without an "action" key gets
    // its own new AppAction. @JvmStatic lets Java code call this on the class itself.
    companion object {
        /** A tap on a notification or button with no action of its own opens the app. */
        @JvmStatic
        fun defaultAction(): ActionExecutor = AppAction()
    }
}
