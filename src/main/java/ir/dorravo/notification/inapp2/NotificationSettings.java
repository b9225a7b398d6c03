package ir.dorravo.notification.inapp2;

/**
 * Owner of an in-app message shown as a fragment; told when the fragment goes away.
 */
public final class NotificationSettings {
    public final Listener listener;

    public NotificationSettings(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDismissed();
    }
}
