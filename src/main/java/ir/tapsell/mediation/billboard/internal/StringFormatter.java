/*
 * Returns format exactly as given, whatever counter and lastBeatText hold.
 */
package ir.tapsell.mediation.billboard.internal;

public abstract class StringFormatter {
	public static String format(String format, int counter, String lastBeatText) {
		return format;
	}
}
