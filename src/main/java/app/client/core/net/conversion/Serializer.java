package app.client.core.net.conversion;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a request body to the connection's stream.
 */
public interface Serializer {
    void serialize(Object body, OutputStream out) throws IOException;
}
