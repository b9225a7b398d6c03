/*
 * Plugs into Moshi so that Color.Jsonized values are handled by ColorJsonAdapter.
 */
package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import ir.tapsell.mediation.billboard.ad.Color;

import java.lang.reflect.Type;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies an adapter only for Color.Jsonized; returning null lets Moshi try other factories.
 */
public final class ColorJsonAdapterFactory implements JsonAdapter.Factory {
	@Override
	public final JsonAdapter<?> create(Type type, Set annotations, Moshi moshi) {
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(annotations, "annotations");
		Intrinsics.checkNotNullParameter(moshi, "moshi");
		// Matches the exact type only, so any other type, subclasses included, falls through.
		if (!type.equals(Color.Jsonized.class)) {
			return null;
		}
		// nullSafe reads JSON null as null and writes null as JSON null, so along this path the
		// adapter's own null check is never hit.
		return new ColorJsonAdapter().nullSafe();
	}
}
