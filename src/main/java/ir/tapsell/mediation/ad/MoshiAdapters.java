package ir.tapsell.mediation.ad;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.o0_2;

import l7.v_2;

/**
 * Resolves JSON adapters through the given o0_2 instance, using v_2.a.
 */
public abstract class MoshiAdapters {
    public static JsonAdapter adapter(final o0_2 moshi, Class type, String qualifierHint,
                               final String defaultAdapter) {
        return moshi.c(type, v_2.a, qualifierHint);
    }
}
