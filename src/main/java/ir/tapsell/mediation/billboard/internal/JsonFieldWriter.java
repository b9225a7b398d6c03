/*
 * Writes a boolean through the given adapter, then emits the given name on the same writer.
 */
package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

public abstract class JsonFieldWriter {
	public static void write(boolean hasValue, JsonAdapter valueAdapter, JsonWriter writer, String name) throws java.io.IOException {
		valueAdapter.toJson(writer, hasValue);
		writer.name(name);
	}
}
