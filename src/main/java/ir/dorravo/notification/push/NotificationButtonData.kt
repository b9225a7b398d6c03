package ir.dorravo.notification.push

/** One button of a notification, as the app's listener sees it. */
class NotificationButtonData(
    val id: String,
    val text: String?,
    val icon: String?,
)
