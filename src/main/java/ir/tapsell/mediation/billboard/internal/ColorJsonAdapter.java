/*
 * Reads a color from a JSON hex string and writes it back as one, using ColorHex in both
 * directions.
 */
package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import ir.tapsell.mediation.billboard.ad.Color;

import kotlin.jvm.internal.Intrinsics;

public final class ColorJsonAdapter extends JsonAdapter<Color.Jsonized> {
	@Override
	public final Color.Jsonized fromJson(JsonReader reader) throws java.io.IOException {
		Intrinsics.checkNotNullParameter(reader, "reader");
		// A number, object or other non-string value is consumed and yields null rather than
		// failing.
		if (reader.peek() != JsonReader.Token.STRING) {
			reader.skipValue();
			return null;
		}
		try {
			String string = reader.nextString();
			Intrinsics.checkNotNullExpressionValue(string, "reader.nextString()");
			return new Color.Jsonized(ColorHex.parse(string));
		} catch (Throwable failure) {
			throw new JsonDataException(failure);
		}
	}

	@Override
	public final void toJson(JsonWriter writer, Color.Jsonized value) throws java.io.IOException {
		Intrinsics.checkNotNullParameter(writer, "writer");
		// When the adapter comes from the factory, nullSafe handles null before this point is
		// reached.
		if (value == null) {
			throw new IllegalStateException("Check failed.");
		}
		writer.value(ColorHex.format(value.color));
	}
}
