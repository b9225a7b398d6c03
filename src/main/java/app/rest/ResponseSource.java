package app.rest;

/**
 * This class describes where a response came from.
 */
public class ResponseSource {

    /**
     * Constructs a {@link ResponseSource} object.
     * @param builder the source builder
     */
    public ResponseSource(SourceBuilder builder) {
        this.url = builder.url;
    }

    /**
     * The url the response came from.
     */
    private final String url;

    /**
     * @return the url the response came from
     */
    public String getUrl() {
        return url;
    }

    /**
     * A {@link ResponseSource} builder.
     */
    public static class SourceBuilder {

        /**
         * Must be set before the builder is passed to the ResponseSource constructor, which reads
         * it there.
         */
        public String url;

        /**
         * Constructs a {@link SourceBuilder} object.
         */
        public SourceBuilder() {}

    }
}
