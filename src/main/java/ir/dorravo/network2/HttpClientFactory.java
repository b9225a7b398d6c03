/*
 * Builds the OkHttpClient whose calls run on the shared IO executor, with each request passing
 * through addUserAgent. In the development environment a logging interceptor is added that prints
 * full request and response bodies.
 */
package ir.dorravo.network2;

import ir.dorravo.internal.Environment;
import ir.dorravo.internal.EnvironmentKt;
import ir.dorravo.internal.ExecutorsKt;

import java.io.IOException;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientFactory {
    public static final OkHttpClient createClient() {
        OkHttpClient.Builder builder = (new OkHttpClient.Builder())
                .dispatcher(new Dispatcher(ExecutorsKt.ioExecutor()))
                .addInterceptor(HttpClientFactory::addUserAgent);

        if (EnvironmentKt.environment() == Environment.DEVELOPMENT) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        return builder.build();
    }

    public static final Response addUserAgent(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String userAgent = System.getProperty("http.agent");
        String convertedUserAgent;

        // Drop non-ASCII characters from the header value
        if (userAgent != null) {
            // Removes every character outside 0x00 to 0x7F, so "Café/1" becomes "Caf/1".
            convertedUserAgent = userAgent.replaceAll("[^\\x00-\\x7F]", "");
        } else {
            convertedUserAgent = null;
        }

        // A missing property, or one that is empty after stripping, falls back to Android-Agent.
        return chain.proceed(request.newBuilder().header("User-Agent",
                convertedUserAgent != null && convertedUserAgent.length() > 0 ? convertedUserAgent : "Android-Agent").build());
    }
}
