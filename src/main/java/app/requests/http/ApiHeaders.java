/*
 * Builds the headers for an API call, a JSON content type and the stored key under api-key, in a
 * fresh list on each call.
 */
package app.requests.http;

import app.ui.model.Header;

import java.util.ArrayList;
import java.util.List;

public class ApiHeaders {

    public final String apiKey;

    public ApiHeaders(String key) {
        this.apiKey = key;
    }

    public List<Header> buildHeaders() {
        List<Header> headers = new ArrayList<>();
        headers.add(new Header("Content-Type", "application/json"));
        headers.add(new Header("api-key", apiKey));
        return headers;
    }
}
