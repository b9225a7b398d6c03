/*
 * Retrofit converter factory that wraps the next converter in the chain so empty response bodies
 * become null.
 */
package ir.dorravo.device.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NullSafeConverterFactory extends Converter.Factory {
    public static final <T> T convertOrNull(Converter<ResponseBody, T> converter, ResponseBody responseBody) throws IOException {
        // contentLength() is -1 when the length is unknown, so only a body declared as zero bytes
        // returns null; all others reach the converter.
        if (responseBody.contentLength() == 0L) {
            return null;
        }
        return converter.convert(responseBody);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotation, Retrofit retrofit) {
        final Converter<ResponseBody, ?> converter = retrofit.nextResponseBodyConverter(this, type, annotation);
        // Empty bodies yield null instead of reaching the next converter
        return responseBody -> convertOrNull(converter, responseBody);
    }
}
