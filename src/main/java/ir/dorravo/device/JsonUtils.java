/*
 * Static helpers that turn plain maps into JSON with a Moshi JsonWriter and clean maps beforehand.
 * writeMapList writes a JSON array by calling writeMap for each map, and writeMap recurses into
 * nested maps while writing strings, booleans, numbers and Time values directly. removeNullValues
 * gives a null-free copy of a map tree, alongside floorMod and a reflective static field reader.
 */
package ir.dorravo.device;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.utils.common.Time;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class JsonUtils {
    public static Object getStaticFieldValue(String className, String fieldName, Object obj,
                                             int required, Object marker) throws Exception {
        // Reads a public static field by reflection; get(null) needs the field to be static, and a
        // missing class or field throws.
        return Class.forName(className).getField(fieldName).get(null);
    }


    /**
     * Attempts to write provided map into JSON.
     */
    public static final void writeMap(Moshi moshi, JsonWriter jsonWriter, Map<String, ?> map) throws IOException {
        jsonWriter.beginObject();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null entries are skipped entirely, so their keys never appear in the output.
            if (value == null) continue;

            if ((value instanceof String) ||
                    (value instanceof Boolean) ||
                    (value instanceof Number) ||
                    (value instanceof Long) ||
                    (value instanceof Double) ||
                    (value instanceof Time) ||
                    (value instanceof Map)) {
                if (value instanceof Map) {
                    jsonWriter.name(key);
                    // Nested maps recurse, producing a nested JSON object under this key.
                    writeMap(moshi, jsonWriter, (Map<String, ?>) value);
                } else {
                    jsonWriter.name(key);
                    if (value instanceof String)
                        jsonWriter.value((String) value);
                    else if (value instanceof Boolean)
                        jsonWriter.value((Boolean) value);
                    else if (value instanceof Number)
                        jsonWriter.value((Number) value);
                    else if (value instanceof Long)
                        jsonWriter.value(((Number) value).longValue());
                    else if (value instanceof Double)
                        jsonWriter.value(((Number) value).doubleValue());
                    else if (value instanceof Time)
                        jsonWriter.value(((Time) value).toMillis());
                }
            }
            else {
                // Any other type is logged and skipped before its name is written, so the object
                // stays well formed.
                Mlog.INSTANCE.error("Utils", "Unhandled json type found in serializing",
                        new Pair<>("key", key), new Pair<>("type", value.getClass().getCanonicalName()));
            }
        }
        jsonWriter.endObject();
    }

    /**
     * Attempts to write provided array (or list) into JSON.
     */
    public static final void writeMapList(Moshi moshi, JsonWriter jsonWriter, List<? extends Map<String, ?>> list) throws IOException {
        jsonWriter.beginArray();
        for (Map<String, ?> map : list) {
            writeMap(moshi, jsonWriter, map);
        }
        jsonWriter.endArray();
    }

    /**
     * Remainder that is never negative for a positive divisor: for d = -7 and i = 3, -7 % 3 is -1,
     * plus 3 is 2, and 2 % 3 gives 2.
     */
    public static final int floorMod(long d, int i) {
        long j = i;
        return (int) (((d % j) + j) % j);
    }

    /**
     * Removes recursively any nulls from provided map
     */

    public static final Map<String, Object> removeNullValues(Map<String, ?> map) {
        // LinkedHashMap keeps the input's iteration order in the copy.
        Map<String, Object> linkedHashMap = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Nested maps are cleaned recursively but kept even when they end up empty: {a: null,
            // b: {c: null}} becomes {b: {}}.
            if (!(value instanceof Map)) {
                if (value != null)
                    linkedHashMap.put(key, value);
            } else {
                linkedHashMap.put(key, JsonUtils.removeNullValues((Map<String, ?>) value));
            }
        }
        return linkedHashMap;
    }
}
