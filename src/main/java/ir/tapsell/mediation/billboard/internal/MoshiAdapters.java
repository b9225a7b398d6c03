package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.o0_2;

import l7.v_2;

public abstract class MoshiAdapters {
	/**
	 * The adapter is looked up for type and fieldName; the fourth argument is not read.
	 */
	public static JsonAdapter adapter(o0_2 moshi, Class type, String fieldName, String ignored) {
		return moshi.c(type, v_2.a, fieldName);
	}
}
