package app.client.core.json;

import app.client.core.net.conversion.ConversionException;
import app.client.core.net.conversion.Serializer;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes request bodies as UTF-8 JSON and reads replies through {@link #parser}.
 */
public class GsonProvider implements Serializer {
    public final Parser parser;
    public final Gson gson;

    private GsonProvider(Gson gson) {
        this.gson = gson;
        this.parser = new Parser(gson);
    }

    public static GsonProvider create(Gson gson) {
        return new GsonProvider(gson);
    }

    @Override
    public void serialize(Object body, OutputStream out) throws IOException {
        // The stream is closed here, which sends what was buffered.
        try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            gson.toJson(body, writer);
        }
    }

    /**
     * Reads JSON; text that is no JSON of the class raises ConversionException.
     */
    public static final class Parser {
        private final Gson gson;

        Parser(Gson gson) {
            this.gson = gson;
        }

        public <T> T fromJson(String json, Class<T> type) {
            try {
                return gson.fromJson(json, type);
            } catch (JsonParseException e) {
                throw new ConversionException(e);
            }
        }
    }
}
