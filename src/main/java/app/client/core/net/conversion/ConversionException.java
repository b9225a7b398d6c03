package app.client.core.net.conversion;

/**
 * A reply that could not be read into its class.
 */
public class ConversionException extends RuntimeException {
    public ConversionException(Throwable cause) {
        super(cause);
    }
}
