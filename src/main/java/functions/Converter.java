package functions;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * Makes the JSON adapter of one message type from the SDK's Moshi.
 */
public interface Converter<T> {
    JsonAdapter<T> invoke(Moshi moshi);
}
