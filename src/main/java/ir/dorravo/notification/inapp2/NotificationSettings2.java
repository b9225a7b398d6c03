package ir.dorravo.notification.inapp2;

/**
 * Settings of in-app messaging, shared by its controllers.
 */
public final class NotificationSettings2 {
}
