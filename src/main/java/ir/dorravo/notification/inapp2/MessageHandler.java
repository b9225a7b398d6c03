package ir.dorravo.notification.inapp2;

/**
 * Handles one in-app message for MessageDispatcher.
 */
public interface MessageHandler {
    interface Callback {
    }
}
