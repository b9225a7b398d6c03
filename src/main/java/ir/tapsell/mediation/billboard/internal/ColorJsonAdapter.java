package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.f0_2;
import com.squareup.moshi.t_2;
import com.squareup.moshi.x_2;
import com.squareup.moshi.y_2;

import ir.tapsell.mediation.billboard.ad.Color$Jsonized;

import app.support.f_2;

import kotlin.i_2;
import kotlin.j_2;
import kotlin.jvm.internal.Intrinsics;

public final class ColorJsonAdapter extends JsonAdapter<Color$Jsonized> {
	@Override
	public final Color$Jsonized fromJson(y_2 reader) {
		Object colorResult;
		Intrinsics.checkNotNullParameter(reader, "reader");
		// A token that is not a string gives null instead of an error.
		if (reader.y() != x_2.STRING) {
			return null;
		}
		try {
			String string = reader.x();
			Intrinsics.checkNotNullExpressionValue(string, "reader.nextString()");
			colorResult = new Color$Jsonized(ColorHex.parse(string));
		} catch (Throwable th) {
			colorResult = new i_2(th);
		}
		Throwable failure = j_2.a(colorResult);
		if (failure == null) {
			return (Color$Jsonized) colorResult;
		}
		throw new t_2(failure);
	}

	@Override
	public final void toJson(f0_2 writer, Color$Jsonized value) {
		Intrinsics.checkNotNullParameter(writer, "writer");
		if (value == null) {
			f_2.k("Check failed.");
			return;
		}
		// Opaque colors are written with six hex digits and all others with eight.
		writer.T(ColorHex.format(value.color));
	}
}
