package ir.dorravo.notification.data;

/**
 * Part of NotificationDependencies; holds nothing of its own.
 */
public final class NotificationParser {
}
