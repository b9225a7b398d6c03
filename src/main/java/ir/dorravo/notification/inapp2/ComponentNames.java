/*
 * Caches the canonical name of NotificationSettings in a constant computed once at class load.
 */
package ir.dorravo.notification.inapp2;

public final class ComponentNames {

    public static final String className;

    static {
        String canonicalName = NotificationSettings.class.getCanonicalName();
        
        className = canonicalName;
    }
}
