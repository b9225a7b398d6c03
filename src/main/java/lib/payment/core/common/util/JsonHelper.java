package lib.payment.core.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON of the payloads the game sends and receives.
 */
public class JsonHelper {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /** null when the text is null or no JSON of the class. */
    public <T> T fromJson(String json, Class<T> type) {
        try {
            return json == null ? null : gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
