/*
 * Builds a Moshi adapter for a type with no qualifier annotations, passing fieldName through and
 * ignoring the fourth argument.
 */
package ir.tapsell.mediation.sentry.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Collections;

public abstract class SentryJsonAdapters {

    public static <T> JsonAdapter<T> adapter(Moshi moshi, Class type, String fieldName, String ignored) {
        return moshi.adapter(type, Collections.emptySet(), fieldName);
    }
}
