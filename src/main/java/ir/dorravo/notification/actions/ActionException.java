/*
 * Checked exception that always carries both a message and a cause.
 */
package ir.dorravo.notification.actions;

public final class ActionException extends Exception {

    public ActionException(String message, Throwable cause) {
        super(message, cause);
    }
}
