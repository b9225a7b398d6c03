package ir.dorravo.notification.messaging.fcm;

/**
 * Exception indicating that the firebase is not initialized.
 */
public final class FirebaseNotInitializedException extends Exception {

    /**
     * The message and cause are passed to Exception unchanged.
     */
    public FirebaseNotInitializedException(String msg, Throwable t) {
        super(msg, t);
    }
}
