package app.rest;

import app.ui.model.Header;

import java.util.List;

/**
 * This class represents a REST response.
 * @param <T> a type to convert the response content into a POJO
 */
public final class RestResponse<T> {

    /**
     * The status code of the HTTP response.
     */
    public final int code;

    /**
     * The human-readable message of the HTTP response.
     */
    public final String message;

    /**
     * The protocol used to get the response.
     */
    public final String protocol;

    /**
     * The source of the response.
     */
    public final ResponseSource source;

    /**
     * The POJO of the json content of the HTTP response.
     * If null it means the response content is empty/unreachable.
     */
    public final T body;

    /**
     * A collection of {@link Header} which model the HTTP response headers.
     */
    public final List<Header> headers;

    /**
     * Constructs a {@link RestResponse} object.
     * @param restBuilder the response builder
     */
    public RestResponse(RestResponseBuilder<T> restBuilder) {
        // The headers list is kept by reference, so it is the same list object the builder holds.
        this.code = restBuilder.code;
        this.message = restBuilder.message;
        this.protocol = restBuilder.protocol;
        this.source = restBuilder.source;
        this.body = restBuilder.body;
        this.headers = restBuilder.headers;
    }

    /**
     * Constructs a {@link RestResponse} when the status code of the HTTP response is in the 2xx.
     * @param code the status code of the HTTP response
     * @param url the url
     * @param body the response content converted to a POJO
     * @param <T> the type the response content is converted into
     * @return a {@link RestResponse}
     */
    public static <T> RestResponse<T> success(int code, String url, T body) {
        RestResponseBuilder<T> builder = new RestResponse.RestResponseBuilder<>();
        builder.body = body;
        builder.code = code;
        // The message and protocol are fixed texts here, not values read from the connection.
        builder.message = "HillaRestResponse.success()";
        builder.protocol = "http/1.1";
        final ResponseSource.SourceBuilder sourceBuilder = new ResponseSource.SourceBuilder();
        sourceBuilder.url = url;
        // Headers are never set on this path, so every response built by success() has null
        // headers.
        builder.source = new ResponseSource(sourceBuilder);
        final RestResponse<T> response = new RestResponse<>(builder);
        return new RestResponse<T>(response, body);
    }

    /**
     * Constructs a {@link RestResponse} from another {@link RestResponse}.
     * @param response the source {@link RestResponse}
     * @param body the new body
     */
    public RestResponse(RestResponse response, T body) {
        // Copies every field except the body. The header list is shared with the source response,
        // not copied.
        this.code = response.code;
        this.message = response.message;
        this.protocol = response.protocol;
        this.source = response.source;
        this.body = body;
        this.headers = response.headers;
    }

    /**
     * A {@link RestResponse} builder.
     * @param <K> the type of the body of the {@link RestResponse} to be built.
     */
    public static class RestResponseBuilder<K> {

        /**
         * Unassigned fields stay at 0 or null, and the RestResponse constructor takes them as they
         * are.
         */
        public int code;

        public String message;

        public String protocol;

        public K body;

        public ResponseSource source;

        public List<Header> headers;

        /**
         * Constructs a {@link RestResponse.RestResponseBuilder} object.
         */
        public RestResponseBuilder() {

        }

    }
}
