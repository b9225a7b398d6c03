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
        String url = builder.url;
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
