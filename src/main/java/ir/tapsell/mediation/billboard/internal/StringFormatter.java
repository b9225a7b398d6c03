package ir.tapsell.mediation.billboard.internal;

import com.chartboost.sdk.impl.n3_2;

public abstract class StringFormatter {
	/**
	 * The result depends only on counter and format, not on lastBeatText.
	 */
	public static String format(String format, int counter, String lastBeatText) {
		return n3_2.i(counter, format);
	}
}
