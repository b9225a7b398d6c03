/*
 * Parsing and leniency pass straight to the wrapped adapter, while serialization runs under the
 * fixed indent; the writer's previous indent is put back afterward, even when the wrapped adapter
 * throws.
 */
package com.squareup.moshi;

/** Delegates to another adapter, writing its output with the given indent. */
public final class q_2 extends JsonAdapter {
    public final JsonAdapter e;
    public final String f;

    public q_2(JsonAdapter jsonAdapter, String str) {
        this.e = jsonAdapter;
        this.f = str;
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) {
        return this.e.fromJson(jsonReader);
    }

    @Override
    public final boolean isLenient() {
        return this.e.isLenient();
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) {
        String str = jsonWriter.indent;
        // A writer with no indent set gets the empty string back rather than null.
        if (str == null) {
            str = "";
        }
        jsonWriter.setIndent(this.f);
        try {
            this.e.toJson(jsonWriter, obj);
        } finally {
            jsonWriter.setIndent(str);
        }
    }

    @Override
    public final String toString() {
        return this.e + ".indent(\"" + this.f + "\")";
    }
}
