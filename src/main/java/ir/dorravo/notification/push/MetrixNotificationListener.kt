package ir.dorravo.notification.push

/**
 * The app's listener for its notifications (MetrixNotification.setNotificationListener).
 */
interface MetrixNotificationListener {
    /** A notification was received and shown. */
    fun onNotificationReceived(data: NotificationData)

    /** The notification itself was tapped. */
    fun onNotificationClicked(data: NotificationData)

    /** One of the notification's buttons was tapped. */
    fun onNotificationButtonClicked(data: NotificationData, button: NotificationButtonData)

    /** The notification was swiped away. */
    fun onNotificationDismissed(data: NotificationData)
}
