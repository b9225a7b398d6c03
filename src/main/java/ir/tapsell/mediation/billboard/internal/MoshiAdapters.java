/*
 * Gets Moshi's adapter for a class with no qualifier annotations, using fieldName to label the
 * lookup in error messages.
 */
package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Collections;

public abstract class MoshiAdapters {
	public static <T> JsonAdapter<T> adapter(Moshi moshi, Class<T> type, String fieldName, String ignored) {
		return moshi.adapter(type, Collections.emptySet(), fieldName);
	}
}
