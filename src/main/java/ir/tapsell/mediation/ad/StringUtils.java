/*
 * Returns the supplied default string for any resource id and hint.
 */
package ir.tapsell.mediation.ad;

public abstract class StringUtils {
    public static String lookup(final int resId, final String defaultValue, String hint) {
        return defaultValue;
    }
}
