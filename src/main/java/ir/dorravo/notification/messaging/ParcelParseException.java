/*
 * Checked exception that passes its message and cause straight to Exception.
 */
package ir.dorravo.notification.messaging;

public final class ParcelParseException extends Exception {
    public ParcelParseException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
