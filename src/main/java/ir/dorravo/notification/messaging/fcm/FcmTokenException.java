/*
 * Checked exception that passes its message and cause straight to Exception.
 */
package ir.dorravo.notification.messaging.fcm;

public final class FcmTokenException extends Exception {

    public FcmTokenException(String msg, Throwable t) {
        super(msg, t);
    }
}
