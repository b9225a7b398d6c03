/*
 * Looks up a Moshi JSON adapter for a class with no qualifier annotations, passing the hint string
 * along as Moshi's third argument.
 */
package ir.tapsell.mediation.ad;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Collections;

public abstract class MoshiAdapters {
    public static <T> JsonAdapter<T> adapter(final Moshi moshi, Class<T> type, String qualifierHint,
                               final String defaultAdapter) {
        return moshi.adapter(type, Collections.emptySet(), qualifierHint);
    }
}
